/*
 * Runs the main Swing frame for managing performance warehouses: a navigator tree on the left and
 * a table on the right share one split pane, which moves between four perspective tabs. Selecting
 * a tree node sets ApplicationState and rebuilds the table, either from a dispatcher query or from
 * the node's children. The dispatcher for each connected model is looked up in
 * theDispatcherRegistry by pwh model id. Menu, toolbar and popup commands all reach
 * EventHandler.actionPerformed, which opens dialogs or calls dispatcher operations;
 * DisplayController then patches the tree and table to match. initialize must build the menus,
 * toolbar, state, layouter and central panel in that order, and dispose closes every connection
 * and persists the window settings and tree before releasing the frame.
 */
package com.ibm.db2pm.pwh.view;

import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.pwh.conf.control.GUI_ConvertStep;
import com.ibm.db2pm.pwh.conf.control.GUI_CrdStep;
import com.ibm.db2pm.pwh.conf.control.GUI_LoadStepAccountingSave;
import com.ibm.db2pm.pwh.conf.control.GUI_LoadStepStatistics;
import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup;
import com.ibm.db2pm.pwh.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.view.CONF_XML_CONST;
import com.ibm.db2pm.pwh.conf.view.PWHConvertStepPropertyDialog;
import com.ibm.db2pm.pwh.conf.view.PWHCopyProcessDialog;
import com.ibm.db2pm.pwh.conf.view.PWHCopyProcessGroupDialog;
import com.ibm.db2pm.pwh.conf.view.PWHCopyStepDialog;
import com.ibm.db2pm.pwh.conf.view.PWHCrdStepPropertyDialog;
import com.ibm.db2pm.pwh.conf.view.PWHCreateStepDialog;
import com.ibm.db2pm.pwh.conf.view.PWHLoadAccountingSaveStepPropertyDialog;
import com.ibm.db2pm.pwh.conf.view.PWHLoadStatisticsStepPropertyDialog;
import com.ibm.db2pm.pwh.conf.view.PWHProcessGroupPropertyDialog;
import com.ibm.db2pm.pwh.conf.view.PWHProcessPropertyDialog;
import com.ibm.db2pm.pwh.conf.view.PWHRenameProcessDialog;
import com.ibm.db2pm.pwh.conf.view.PWHRenameProcessGroupDialog;
import com.ibm.db2pm.pwh.conf.view.PWHReportStepPropertyDialog;
import com.ibm.db2pm.pwh.conf.view.scheduler.DefaultScheduleTranslator;
import com.ibm.db2pm.pwh.conf.view.scheduler.SchedulerDialog;
import com.ibm.db2pm.pwh.control.Dispatcher;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.control.GUI_PwhModel;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.facade.control.uwo.UwoControlFactory;
import com.ibm.db2pm.pwh.facade.control.zos.ZosControlFactory;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.log.control.GUI_LogModel;
import com.ibm.db2pm.pwh.log.control.GUI_ProcessLog;
import com.ibm.db2pm.pwh.log.view.LOG_XML_CONST;
import com.ibm.db2pm.pwh.log.view.PWHFilterProcessExecutionDialog;
import com.ibm.db2pm.pwh.log.view.PWHProcessExecutionProgressDialog;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.qre.view.PWHExecuteQueryDialog;
import com.ibm.db2pm.pwh.qry.control.GUI_Query;
import com.ibm.db2pm.pwh.qry.control.GUI_QueryGroup;
import com.ibm.db2pm.pwh.qry.view.PWHCopyQueryDialog;
import com.ibm.db2pm.pwh.qry.view.PWHCopyQueryGroupDialog;
import com.ibm.db2pm.pwh.qry.view.PWHQueryGroupPropertyDialog;
import com.ibm.db2pm.pwh.qry.view.PWHQueryPropertyDialog;
import com.ibm.db2pm.pwh.qry.view.PWHRenameQueryDialog;
import com.ibm.db2pm.pwh.qry.view.PWHRenameQueryGroupDialog;
import com.ibm.db2pm.pwh.qry.view.QRY_XML_CONST;
import com.ibm.db2pm.pwh.roa.view.ROTAnalysisDialog;
import com.ibm.db2pm.pwh.rot.control.GUI_RotCluster;
import com.ibm.db2pm.pwh.rot.control.GUI_RotGroup;
import com.ibm.db2pm.pwh.rot.control.GUI_RotRot;
import com.ibm.db2pm.pwh.rot.view.PWHCopyRotClusterDialog;
import com.ibm.db2pm.pwh.rot.view.PWHCopyRotDialog;
import com.ibm.db2pm.pwh.rot.view.PWHCopyRotGroupDialog;
import com.ibm.db2pm.pwh.rot.view.PWHRenameRotClusterDialog;
import com.ibm.db2pm.pwh.rot.view.PWHRenameRotDialog;
import com.ibm.db2pm.pwh.rot.view.PWHRenameRotGroupDialog;
import com.ibm.db2pm.pwh.rot.view.PWHRotClusterPropertyDialog;
import com.ibm.db2pm.pwh.rot.view.PWHRotGroupPropertyDialog;
import com.ibm.db2pm.pwh.rot.view.PWHRotPropertyDialog;
import com.ibm.db2pm.pwh.rot.view.ROT_XML_CONST;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.util.PWH_Environment;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CatcopyStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.view.PWHUwoCatCopyStepPropertyDialog;
import com.ibm.db2pm.pwh.uwo.conf.view.PWHUwoCrdStepPropertyDialog;
import com.ibm.db2pm.pwh.uwo.conf.view.PWHUwoDatabaseChooserDialog;
import com.ibm.db2pm.pwh.uwo.conf.view.PWHUwoLoadStepPropertyDialog;
import com.ibm.db2pm.pwh.uwo.conf.view.PWHUwoReportStepPropertyDialog;
import com.ibm.db2pm.pwh.uwo.control.UwoDispatcher;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.CounterTableModel;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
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
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.xml.sax.SAXException;

/**
 * The main window for the user interface of PWH.
 */
public class PWHMainWindow extends CommonPMFrame {

	// licensed materials banner
	private static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n" + //$NON-NLS-1$
		"5724-F89\n" + //$NON-NLS-1$
		"5724-F90\n" + //$NON-NLS-1$
		"5655-J49\n" + //$NON-NLS-1$
		"5655-J50\n" + //$NON-NLS-1$
		"5697-H82\n" + //$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"(C) Copyright Example Corp. 1985, 2006.\n"; //$NON-NLS-1$

	// resource bundles
	static ResourceBundle resPWH_NLS_MSG = ResourceBundle.getBundle("com.ibm.db2pm.pwh.view.PWH_NLS_MSG"); //$NON-NLS-1$
	/**
	 * Both bundles are loaded once when the class is initialized and are shared by every
	 * MessageBox built here; resCONF_NLS_MSG supplies the numbered configuration errors used by
	 * delete, rename, create-step and execute. A missing bundle makes getBundle throw, so the
	 * class itself then fails to initialize.
	 */
	static ResourceBundle resCONF_NLS_MSG = ResourceBundle.getBundle("com.ibm.db2pm.pwh.conf.view.CONF_NLS_MSG"); //$NON-NLS-1$

	// some cursor constants
	private Cursor waitCursor =
			java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR);
	/**
	 * Each long-running action sets waitCursor before calling a dispatcher and sets this cursor
	 * back on success and again in each catch branch. initialize also restores it in its finally
	 * block, so a failed startup never leaves the busy cursor showing.
	 */
	private Cursor defaultCursor =
			java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR);

	/**
	 * The dispatcher for the zos platform.
	 */
	private Dispatcher theZosDispatcher = null;

	/**
	 * The dispatcher for the uwo platform.
	 */
	private UwoDispatcher theUwoDispatcher = null;
	
	/**
	 * Maps each connected pwh model id to the dispatcher serving it.
	 */
	private Hashtable theDispatcherRegistry = null;	

	/**
	 * Defaults to true and is overwritten only by the public constructor, before initialize runs.
	 * It decides whether closing the window asks to exit the whole program or only closes the
	 * frame, which default close operation is set, and which PWH menu ids statePwhMenu shows.
	 */
	private boolean cmdLineStandAlone = true;

	/**
	 * The root node for building up the navigator tree.
	 */
	private GUITreeNode navigatorTreeRoot = null;

	/**
	 * The tree model and structure of the navigator tree.
	 */
	private DefaultTreeModel navigatorTreeModel = null;

	/**
	 * The root node for building up the sub navigator tree ('zos').
	 */
	private GUITreeNode zosTreeRoot = null;

	/**
	 * The root node for building up the sub navigator tree ('uwo').
	 */
	private GUITreeNode uwoTreeRoot = null;
	
	/**
	 * Nodes stored as visible, made visible again after the navigator tree has been loaded.
	 */
	private Vector vectorVisibleTreeNode = null;

	/**
	 * The left navigator section on the main frame.
	 */
	private JTree navigatorTree = null;

	/**
	 * The right navigator section on the main frame.
	 */
	private JTable navigatorTable = null;

	/**
	 * The scroll pane for the left navigator section on the main frame.
	 */
	private JScrollPane leftScrollPane = null;

	/**
	 * The panel for the right navigator section on the main frame.
	 */
	private JPanel panelNavigatorTable = null;

	/**
	 * The scroll pane for the right navigator section on the main frame.
	 */
	private JScrollPane rightScrollPane = null;

	/**
	 * The split pane divides the left and right navigator components.
	 */
	private JSplitPane splitPane = null;

	/**
	 * Indicates which perspective is currently active.
	 */
	private short pwhPerspective = 0;

	/**
	 * Stores all visible nodes in the navigator tree depending on selected perspective.
	 */
	private Hashtable[] visibleTreeNodes = null;

	/**
	 * Stores the selected navigator tree node depending on selected perspective.
	 */
	private String[] selectedTreeNodes = null;

	/**
	 * This component contains the navigator sections and all four perspectives.
	 */
	private JTabbedPane tabbedPanePerspective = null;

	/**
	 * The analysis perspective.
	 */
	private JPanel tabPanelAnalyze = null;

	/**
	 * The expert perspective.
	 */
	private JPanel tabPanelExpert = null;

	/**
	 * The report layout perspective.
	 */
	private JPanel tabPanelReport = null;

	/**
	 * The trace perspective.
	 */
	private JPanel tabPanelTrace = null;

	/**
	 * The layout of the right navigator section.
	 */
	private Layouter theLayouter = null;

	/**
	 * Tells the first selected row of the left and right navigator component.
	 */
	private ApplicationState theApplicationState = null;

	/**
	 * The event handler of this class.
	 */
	private EventHandler theEventHandler = null;

	/**
	 * The display controller of this class.
	 */
	private DisplayController theDisplayController = null;

	/**
	 * The popup menu.
	 */
	private XMLPopupMenu xmlPopupMenu = null;

	/**
	 * The tool bar.
	 */
	private XMLToolBar xmlToolBar = null;

	/**
	 * The persistence key for permanently storing window related properties.
	 */
	private String windowPersistenceKey = "PWH.PWHMainWindow."; //$NON-NLS-1$



	static {
		// Runs once at class initialization, after the two static bundles above, because static
		// initializers run in textual order. It logs at level 1 the concrete bundle classes that
		// were resolved and the default locale's language and country, which shows which localized
		// messages the GUI will use.
		Dispatcher.sendToLog(1,  "PWHMainWindow.PWH_NLS_MSG    = " + PWHMainWindow.resPWH_NLS_MSG.getClass());  //$NON-NLS-1$
		Dispatcher.sendToLog(1,  "PWHMainWindow.CONF_NLS_MSG   = " + PWHMainWindow.resCONF_NLS_MSG.getClass());  //$NON-NLS-1$
		Dispatcher.sendToLog(1,  "PWHMainWindow.Locale.lang    = " + Locale.getDefault().getLanguage());  //$NON-NLS-1$
		Dispatcher.sendToLog(1,  "PWHMainWindow.Locale.country = " + Locale.getDefault().getCountry());  //$NON-NLS-1$
	}



	/**
	 * Keeps the navigator tree and table consistent with the warehouse after a dialog or
	 * dispatcher call has changed an object. Every lookup goes by the composite key of pwh model
	 * id, child model id and object id. Tree nodes are found by breadth-first search and table
	 * rows by a linear scan of the row hashtables.
	 */
	private class DisplayController {

		/**
		 * Scans the rows of the displayed table in order and returns the index of the first row
		 * whose pwh_model_id, child_model_id and object_id all equal the arguments, or -1 when
		 * none does. The argument named parentObjectId is compared with the object_id column. For
		 * example, if rows 0 and 1 hold object ids 5 and 7 of the same model, searching for 7
		 * returns 1.
		 */
		private int findObjectInTable(Long pwhModelId, Long childModelId, Long parentObjectId, CounterTableModel theTableModel) {

			@SuppressWarnings("rawtypes")			Vector tableData = theTableModel.getHashData();
			int rowCount = tableData.size();
			int result = -1;

			for (int row = 0; row < rowCount; row++) {
				@SuppressWarnings("rawtypes")				Hashtable rowData = (Hashtable) tableData.get(row);
				Long rowPwhModelId = (Long) rowData.get("pwh_model_id"); //$NON-NLS-1$
				Long rowChildModelId = (Long) rowData.get("child_model_id"); //$NON-NLS-1$
				Long rowParentObjectId = (Long) rowData.get("object_id"); //$NON-NLS-1$
				// Objects.equals treats two nulls as equal, so a row that lacks one of the key
				// columns matches only a null argument and never raises an exception.
				if (Objects.equals(pwhModelId, rowPwhModelId) && Objects.equals(rowChildModelId, childModelId)
						&& Objects.equals(rowParentObjectId, parentObjectId)) {
					result = row;
					break;
				}
			}

			return result;
		}

		/**
		 * After altering a database object...
		 * @param pwhModelId
		 * @param childModelId
		 * @param parentObjectId
		 * @param rowData
		 */
		@SuppressWarnings("unchecked")		public void updateAfterAlter(Long pwhModelId, Long childModelId, Long parentObjectId, Hashtable rowData) {
			// Only the table that is currently shown is updated. If the altered object is not one
			// of its rows, for example because the tree selection has moved on, findObjectInTable
			// returns -1 and nothing changes.
			CounterTableModel theTableModel = (CounterTableModel) navigatorTable.getModel();
			int iRow = findObjectInTable(pwhModelId, childModelId, parentObjectId, theTableModel);
			if (iRow != -1) {
				theTableModel.updateRow(iRow, rowData);
			}
		}

		/**
		 * After browsing a database object...
		 */
		public void updateAfterBrowse() {
			// Builds a probe node from the current selection's pwh model id, child model id,
			// parent object id and object type. getNode returns the first tree node, in
			// breadth-first order, whose match accepts the probe, and that node is selected. The
			// open command uses this for rows that are not editable entities, so opening such a
			// row descends into the corresponding tree node.
			GUITreeNode pathLastNode = new GUITreeNode();
			pathLastNode.setPwhModelId(theApplicationState.getPwhModelId());
			pathLastNode.setChildModelId(theApplicationState.getChildModelId());
			pathLastNode.setParentObjectId(theApplicationState.getParentObjectId());
			pathLastNode.setObjectType(theApplicationState.getObjectType());

			GUITreeNode curNode = getNode(pathLastNode);
			DefaultTreeSelectionModel selModel = (DefaultTreeSelectionModel) navigatorTree.getSelectionModel();
			// The old selection path is removed before the new one is set, so that the tree
			// selection listener reloads the table for the new node.
			selModel.removeSelectionPath(navigatorTree.getSelectionPath());

			TreePath selPath = new TreePath(curNode.getPath());
			navigatorTree.setSelectionPath(selPath);
			navigatorTree.requestFocus();
		}

		/**
		 * After filtering the log...
		 */
		public void updateAfterFilter() {

			DefaultTreeSelectionModel selModel = (DefaultTreeSelectionModel) navigatorTree.getSelectionModel();

			// Unlike updateAfterBrowse, this probe carries the object id instead of the object
			// type, so it locates the filtered log node by its full key.
			GUITreeNode pathLastNode = new GUITreeNode();
			pathLastNode.setPwhModelId(theApplicationState.getPwhModelId());
			pathLastNode.setChildModelId(theApplicationState.getChildModelId());
			pathLastNode.setParentObjectId(theApplicationState.getParentObjectId());
			pathLastNode.setObjectId(theApplicationState.getObjectId());

			GUITreeNode curNode = getNode(pathLastNode);

			// When no node matches, the selection is left unchanged rather than cleared.
			if (curNode != null) {
				selModel.removeSelectionPath(navigatorTree.getSelectionPath());
				TreePath selPath = new TreePath(curNode.getPath());
				selModel.setSelectionPath(selPath);
				navigatorTree.scrollPathToVisible(selPath);
			}
		}

		/**
		 * The navigator tree is modified to reflect changes in the performance warehouse. The updated nodes
		 * are marked.
		 *
		 * @param pwhModelId The pwh model part of the composite key.
		 * @param childModelId The child model part of the composite key.
		 * @param parentObjectId The parent part of the composite key.
		 * @param objectId The object part of the composite key.
		 * @throws DBE_Exception All SQL exceptions get mapped to DBE_Exception.
		 * @throws PWH_Exception All internal exceptions get mapped to PWH_Exception.
		 */
		@SuppressWarnings("rawtypes")		public void updateAfterCreate(Long pwhModelId, Long childModelId, Long parentObjectId, Long objectId)
			throws PWH_Exception, DBE_Exception {

			// Becomes true when the new object has no tree node of its own and only appears as a
			// row in the parent folder's table. In that case the parent folder is selected and the
			// row is highlighted afterwards.
			boolean existInTable = false;
			DefaultTreeModel treemodel = (DefaultTreeModel) navigatorTree.getModel();
			DefaultTreeSelectionModel selModel = (DefaultTreeSelectionModel) navigatorTree.getSelectionModel();

			GUITreeNode curNode = null;
			GUITreeNode moveToNode = null;

			// getModelTree is asked for a subtree of the new object in the current perspective. A
			// non-null result is inserted under the matching folder node; a null result means the
			// object is shown only as a table row.
			GUITreeNode modelTree = getTheDispatcher(pwhModelId).getModelTree(pwhModelId, childModelId, objectId, pwhPerspective);
			if (modelTree != null) {
				curNode = modelTree;
				// Finds the folder the new node belongs in, for example a new ROT_RC_E entity goes
				// under the ROT_RC_F folder with the same keys. computeChildPosition on that
				// folder then chooses the insert index.
				GUITreeNode newParentNode = searchForParentNode(curNode);
				int pos = newParentNode.computeChildPosition(curNode);
				treemodel.insertNodeInto(curNode, newParentNode, pos);
				moveToNode = curNode;
			} else {
				// The dispatcher produced no subtree, so the tree selection moves to the parent
				// folder identified by parentObjectId.
				existInTable = true;
				moveToNode = searchForParentNode(pwhModelId, childModelId, parentObjectId);
			}

			// Changing the selection fires the tree selection listener, which queries the
			// dispatcher and rebuilds navigatorTable for the selected folder. This must happen
			// before the row search below, which reads that newly built table.
			selModel.removeSelectionPath(navigatorTree.getSelectionPath());
			TreePath selPath = new TreePath(moveToNode.getPath());
			selModel.setSelectionPath(selPath);
			navigatorTree.scrollPathToVisible(selPath);

			// Runs after the table has been reloaded and selects the first row whose keys equal
			// the new object's keys. pwhModelId, childModelId and objectId are dereferenced with
			// equals here, so all three must be non-null.
			if (existInTable) {
				CounterTableModel  theTableModel = (CounterTableModel) navigatorTable.getModel();
				@SuppressWarnings("unchecked")				Vector data = theTableModel.getHashData();
				int rowCount = data.size();
				for (int row = 0; row < rowCount; row++) {
					@SuppressWarnings("unchecked")					Hashtable rowData = (Hashtable) data.get(row);
					Long rowPwhModelId = (Long) rowData.get("pwh_model_id"); //$NON-NLS-1$
					Long rowChildModelId = (Long) rowData.get("child_model_id"); //$NON-NLS-1$
					Long rowObjectId = (Long) rowData.get("object_id"); //$NON-NLS-1$
					if (pwhModelId.equals(rowPwhModelId) && childModelId.equals(rowChildModelId) && objectId.equals(rowObjectId)) {
						navigatorTable.setRowSelectionInterval(row, row);
						break;
					}
				}
			}
		}

		/**
		 * The table and the navigator tree are modified to reflect a deleted object.
		 *
		 * @param pwhModelId The pwh model part of the composite key.
		 * @param childModelId The child model part of the composite key.
		 * @param parentObjectId The object part of the composite key.
		 */
		public void updateAfterDelete(Long pwhModelId, Long childModelId, Long parentObjectId) {
			// Handles two cases. If the deleted object is a row of the current table, the row is
			// removed, a neighbouring row is selected, and any tree node with the same key is
			// removed too. Otherwise the object is only a tree node, which is removed, and
			// selection moves to its previous sibling or its parent.
			CounterTableModel theTableModel = (CounterTableModel) navigatorTable.getModel();
			DefaultTreeModel treemodel = (DefaultTreeModel) navigatorTree.getModel();
			DefaultTreeSelectionModel selModel = (DefaultTreeSelectionModel) navigatorTree.getSelectionModel();

			int iRow = findObjectInTable(pwhModelId, childModelId, parentObjectId, theTableModel);
			if (iRow != -1) {
				int selectRow = -1;
				// Picks the row to select after the removal. With the selection on row 3 it
				// becomes row 2. With the selection on row 0 it stays 0 unless that was the only
				// row, in which case it becomes -1 and focus goes to the tree. With no selection
				// it stays -1.
				int rowNumber = navigatorTable.getSelectedRow();
				if (rowNumber > 0) {
					rowNumber--;
				} else if (rowNumber == 0) {
					if (navigatorTable.getRowCount() == 1) {
						rowNumber = -1;
					}
				}

				// The row is removed before the new selection is set, because the chosen index
				// refers to positions after the removal.
				theTableModel.removeRow(iRow);

				if (rowNumber != -1) {
					navigatorTable.setRowSelectionInterval(rowNumber, rowNumber);
				} else {
					navigatorTree.requestFocus();
				}

				// Some table rows also have a tree node, for example a process group listed in a
				// folder's table. Removing that node keeps the tree in step with the table.
				GUITreeNode node = getNode(pwhModelId, childModelId, parentObjectId);
				if (node != null) {
					treemodel.removeNodeFromParent(node);
				}
			} else {
				GUITreeNode node = getNode(pwhModelId, childModelId, parentObjectId);
				if (node != null) {
					GUITreeNode parent = (GUITreeNode) node.getParent();
					GUITreeNode prevSibling = (GUITreeNode) node.getPreviousSibling();
					// When the deleted node was the first child there is no previous sibling, so
					// the parent becomes the new selection.
					if (prevSibling == null) {
						prevSibling = parent;
					}

					treemodel.removeNodeFromParent(node);
					TreePath selPath = new TreePath(prevSibling.getPath());
					selModel.setSelectionPath(selPath);

					// The tree gets focus only when the new selection has no children. Focus
					// decides which component's selection EventHandler.focusGained loads into
					// ApplicationState.
					if (prevSibling.getChildCount() == 0) {
						navigatorTree.requestFocus();
					}

					navigatorTree.scrollPathToVisible(selPath);
				}
			}
		}

		/**
		 * The navigator tree is modified to reflect a renamed object. The updated nodes
		 * are marked.
		 *
		 * @param pwhModelId The pwh model part of the composite key.
		 * @param childModelId The child model part of the composite key.
		 * @param parentObjectId The parent part of the composite key.
		 * @param objectId The object part of the composite key.
		 * @param name The new name of the object.
		 */
		@SuppressWarnings("rawtypes")		public void updateAfterRename(Long pwhModelId, Long childModelId, Long parentObjectId, Long objectId, String name) {
			// Mirrors updateAfterCreate. A renamed tree node is taken out, relabelled and
			// reinserted. An object that exists only as a table row is found again by selecting
			// its parent folder, which rebuilds the table through the selection listener.
			boolean existInTable = false;
			DefaultTreeModel treemodel = (DefaultTreeModel) navigatorTree.getModel();
			DefaultTreeSelectionModel selModel = (DefaultTreeSelectionModel) navigatorTree.getSelectionModel();

			GUITreeNode curNode = null;
			GUITreeNode moveToNode = null;

			GUITreeNode node = getNode(pwhModelId, childModelId, objectId);
			if (node != null) {
				curNode = node;
				GUITreeNode newParentNode = (GUITreeNode) curNode.getParent();
				// The node is detached before it is relabelled and reinserted, so
				// computeChildPosition evaluates it with its new name and without it being among
				// the parent's children.
				treemodel.removeNodeFromParent(node);
				curNode.setUserObject(name);
				int pos = newParentNode.computeChildPosition(curNode);
				treemodel.insertNodeInto(curNode, newParentNode, pos);
				moveToNode = curNode;
			} else {
				existInTable = true;
				moveToNode = searchForParentNode(pwhModelId, childModelId, parentObjectId);
			}

			selModel.removeSelectionPath(navigatorTree.getSelectionPath());
			TreePath selPath = new TreePath(moveToNode.getPath());
			selModel.setSelectionPath(selPath);
			navigatorTree.scrollPathToVisible(selPath);

			if (existInTable) {
				CounterTableModel  theTableModel = (CounterTableModel) navigatorTable.getModel();
				Vector data = theTableModel.getHashData();
				int rowCount = data.size();
				for (int row = 0; row < rowCount; row++) {
					@SuppressWarnings("unchecked")					Hashtable rowData = (Hashtable) data.get(row);
					Long rowPwhModelId = (Long) rowData.get("pwh_model_id"); //$NON-NLS-1$
					Long rowChildModelId = (Long) rowData.get("child_model_id"); //$NON-NLS-1$
					Long rowObjectId = (Long) rowData.get("object_id"); //$NON-NLS-1$
					if (pwhModelId.equals(rowPwhModelId) && childModelId.equals(rowChildModelId) && objectId.equals(rowObjectId)) {
						navigatorTable.setRowSelectionInterval(row, row);
						break;
					}
				}
			}
		}

		/**
		 * Builds a probe for the folder that holds the given entity node. Five entity types map to
		 * their folder type, for example CONF_PG_E to CONF_PG_F and ROT_RR_E to ROT_RR_F. For any
		 * other type no object type is set, so getNode matches on the keys that are set.
		 */
		private GUITreeNode searchForParentNode(GUITreeNode curNode) {

			GUITreeNode node = new GUITreeNode();
			node.setPwhModelId(curNode.getPwhModelId());
			node.setChildModelId(curNode.getChildModelId());
			node.setParentObjectId(curNode.getParentObjectId());

			String objectType = curNode.getObjectType();
			// objectType must be non-null here, because it is dereferenced with equals.
			if (objectType.equals("CONF_PG_E")) { //$NON-NLS-1$
				node.setObjectType("CONF_PG_F"); //$NON-NLS-1$
			} else if (objectType.equals("CONF_P_E")) { //$NON-NLS-1$
				node.setObjectType("CONF_P_F"); //$NON-NLS-1$
			} else if (objectType.equals("ROT_RG_E")) { //$NON-NLS-1$
				node.setObjectType("ROT_RG_F"); //$NON-NLS-1$
			} else if (objectType.equals("ROT_RC_E")) { //$NON-NLS-1$
				node.setObjectType("ROT_RC_F"); //$NON-NLS-1$
			} else if (objectType.equals("ROT_RR_E")) { //$NON-NLS-1$
				node.setObjectType("ROT_RR_F"); //$NON-NLS-1$
			}

			return getNode(node);
		}

		/**
		 * The probe carries only pwh model id, child model id and parent object id, so the first
		 * node in breadth-first order that matches these keys is returned.
		 */
		private GUITreeNode searchForParentNode(Long pwhModelId, Long childModelId, Long parentObjectId) {
			GUITreeNode node = new GUITreeNode();
			node.setPwhModelId(pwhModelId);
			node.setChildModelId(childModelId);
			node.setParentObjectId(parentObjectId);

			return getNode(node);
		}

		/**
		 * Walks the tree breadth-first from the model root and returns the first node whose match
		 * accepts the probe, or null when none does. Because the search is breadth-first, a
		 * shallower matching node is found before a deeper one.
		 */
		private GUITreeNode getNode(GUITreeNode pathLastNode) {

			Enumeration enumTree = null;
			GUITreeNode selectNode = null;

			DefaultTreeModel treemodel = (DefaultTreeModel) navigatorTree.getModel();
			enumTree = ((GUITreeNode) treemodel.getRoot()).breadthFirstEnumeration();

			while (enumTree.hasMoreElements()) {
				GUITreeNode node = (GUITreeNode) enumTree.nextElement();
				if (node.match(pathLastNode)) {
					selectNode = node;
					break;
				}
			}

			return selectNode;
		}

		/**
		 * The argument named parentObjectId is stored as the probe's object id, so this finds the
		 * node of the object itself. updateAfterDelete and updateAfterRename pass object ids here.
		 */
		private GUITreeNode getNode(Long pwhModelId, Long childModelId, Long parentObjectId) {

			GUITreeNode pathLastNode = new GUITreeNode();
			pathLastNode.setPwhModelId(pwhModelId);
			pathLastNode.setChildModelId(childModelId);
			pathLastNode.setObjectId(parentObjectId);

			return DisplayController.this.getNode(pathLastNode);
		}

	}



	/**
	 * One instance receives every event of the frame: actions from the menus, toolbar and popup;
	 * tree and table selection; focus and mouse events on the tree, table and right scroll pane;
	 * tab changes; and window events. It therefore holds no state of its own and always works on
	 * the outer frame's fields.
	 */
	private class EventHandler implements ActionListener, KeyListener, TreeSelectionListener, FocusListener, MouseListener, ListSelectionListener, WindowListener, ChangeListener {

		/* (non-Javadoc)
		 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
		 */
		public void stateChanged(ChangeEvent theEvent) {
			// Only tab changes of the perspective pane are handled. The single splitPane is added
			// to the newly selected tab panel; because a Swing component can have only one parent,
			// adding it there also removes it from the previous tab.
			if (theEvent.getSource() == tabbedPanePerspective ) {

				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.fill = GridBagConstraints.BOTH;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.weighty = 1.0;
				gridBagConstraints.insets = new Insets(2,0,0,0);

				// The previous perspective is kept before pwhPerspective is overwritten, so
				// filterNavigatorTree can save the visible and selected nodes of the perspective
				// being left.
				short oldPwhPerspective = pwhPerspective;
				Component selectedPerspective = tabbedPanePerspective.getSelectedComponent();
				// The root label becomes the tree root name, a separator and the name of the
				// selected perspective, for example root name, separator, then the expert
				// perspective's name.
				StringBuffer newRootName = new StringBuffer(PWH_NLS_CONST.NAVIGATOR_TREE_ROOT_NAME + " " + PWH_NLS_CONST.PWH_PERSPECTIVE_SEPARATOR + " "); //$NON-NLS-1$ //$NON-NLS-2$

				if (selectedPerspective == tabPanelExpert) {
					tabPanelExpert.add(splitPane, gridBagConstraints);
					newRootName.append(PWH_NLS_CONST.PWH_PERSPECTIVE_EXPERT);
					pwhPerspective = PWH_CONST.PWH_PERSPECTIVE_EXPERT;
				} else if (selectedPerspective == tabPanelAnalyze) {
					tabPanelAnalyze.add(splitPane, gridBagConstraints);
					newRootName.append(PWH_NLS_CONST.PWH_PERSPECTIVE_ANALYZE);
					pwhPerspective = PWH_CONST.PWH_PERSPECTIVE_ANALYZE;
				} else if (selectedPerspective == tabPanelReport) {
					tabPanelReport.add(splitPane, gridBagConstraints);
					newRootName.append(PWH_NLS_CONST.PWH_PERSPECTIVE_REPORT);
					pwhPerspective = PWH_CONST.PWH_PERSPECTIVE_REPORT;
				} else if (selectedPerspective == tabPanelTrace) {
					tabPanelTrace.add(splitPane, gridBagConstraints);
					newRootName.append(PWH_NLS_CONST.PWH_PERSPECTIVE_TRACE);
					pwhPerspective = PWH_CONST.PWH_PERSPECTIVE_TRACE;
				}

				tabbedPanePerspective.requestFocus();
				navigatorTreeRoot.setUserObject(newRootName.toString());
				navigatorTreeModel.nodeChanged(navigatorTreeRoot);
				// Order matters here: menuBarState reads the updated pwhPerspective to choose
				// which other perspectives the view menu offers, filterNavigatorTree rebuilds the
				// connected model trees for the new perspective, and then every open PWHDialog is
				// told the new perspective.
				theApplicationState.menuBarState();
				filterNavigatorTree(oldPwhPerspective, pwhPerspective);
				PWHDialog.setVisibleAll(pwhPerspective);
			}
		}

		/**
		 * Asks for confirmation with message 3 from the PWH bundle in a yes/no box; only a
		 * response of 0 exits. dispose runs before System.exit so that connections are closed and
		 * the settings and tree are written first.
		 */
		void actionPwhExit(ActionEvent e) {

			MessageBox msgBox = new MessageBox(PWHMainWindow.this, PWHMainWindow.resPWH_NLS_MSG, MessageBox.PWH);
			int messageBoxResponse = msgBox.showMessageBox(3, MessageBox.STYLE_YESNO, MessageBox.ICON_INFORMATION);
			if (messageBoxResponse == 0) {
				dispose();
				System.exit(0);
			}
		}

		public void windowActivated(WindowEvent e) { }

		public void windowClosed(WindowEvent e) { }

		/**
		 * Turns the window close button into an action command. A stand-alone run goes through
		 * pwh.exit and its confirmation. Otherwise close is passed on to the frame's own
		 * actionPerformed.
		 */
		public void windowClosing(WindowEvent e) {
			ActionEvent actionEvent = null;
			if (cmdLineStandAlone) {
				actionEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "pwh.exit"); //$NON-NLS-1$
			} else {
				actionEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "close"); //$NON-NLS-1$
			}
			actionPerformed(actionEvent);
		}

		public void windowDeactivated(WindowEvent e) { }

		public void windowDeiconified(WindowEvent e) { }

		public void windowIconified(WindowEvent e) { }

		public void windowOpened(WindowEvent e) { }

		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {

			// Each command is logged at level 2 and then compared in turn with the known commands.
			// Commands that match none of them, including exit and close, are passed on to the
			// frame's own actionPerformed.
			PWHDispatcher.sendToLog(2, e.getActionCommand());

			if (e.getActionCommand().equals("exit")) { //$NON-NLS-1$
				PWHMainWindow.this.actionPerformed(e);
			} else if (e.getActionCommand().equals("pwh.exit")) { //$NON-NLS-1$
				actionPwhExit(e);
			} else if (e.getActionCommand().equals("close")) { //$NON-NLS-1$
				PWHMainWindow.this.actionPerformed(e);
			} else if (e.getActionCommand().equals("pwh.new")) { //$NON-NLS-1$
				navigatorTree.requestFocus();
				PWHNewPwhDialog newPwhDialog = new PWHNewPwhDialog(PWHMainWindow.this);
				newPwhDialog.showDialog(true, false);
			} else if (e.getActionCommand().equals("selected.connect")) { //$NON-NLS-1$
				showConnectDialog();
			} else if (e.getActionCommand().equals("selected.disconnect")) { //$NON-NLS-1$
				closeConnection();
			} else if (e.getActionCommand().equals("selected.create")) { //$NON-NLS-1$
				showCreateDialog();
			} else if (e.getActionCommand().equals("selected.delete")) { //$NON-NLS-1$
				// Warehouse entries of either platform are removed from the tree by
				// deletePerformanceWarehouse; every other selection is deleted from the database
				// through its dispatcher by deleteObject.
				if (theApplicationState.getObjectType().equals("PWH_M_ZOS_E")) { //$NON-NLS-1$
					deletePerformanceWarehouse();
				} else if(theApplicationState.getObjectType().equals("PWH_M_UWO_E")) { //$NON-NLS-1$
					deletePerformanceWarehouse();	
				} else {
					deleteObject();
				}
			} else if (e.getActionCommand().equals("selected.rename")) { //$NON-NLS-1$
				showRenameDialog();
			} else if (e.getActionCommand().equals("selected.copy")) { //$NON-NLS-1$
				showCopyDialog();
			} else if (e.getActionCommand().equals("selected.execute")) { //$NON-NLS-1$
				execute();
			} else if (e.getActionCommand().equals("selected.cancel")) { //$NON-NLS-1$
				cancelProcessExecution();
			} else if (e.getActionCommand().equals("selected.property") || //$NON-NLS-1$
					e.getActionCommand().equals("selected.progress")) { //$NON-NLS-1$
				showPropertyDialog();
			} else if (e.getActionCommand().equals("view.trace")) { //$NON-NLS-1$
				// The four view commands map to perspective numbers 3 trace, 2 report, 1 analysis
				// and 0 expert, which setPwhPerspective turns into a tab selection.
				setPwhPerspective((short) 3);
			} else if (e.getActionCommand().equals("view.report")) { //$NON-NLS-1$
				setPwhPerspective((short) 2);
			} else if (e.getActionCommand().equals("view.analysis")) { //$NON-NLS-1$
				setPwhPerspective((short) 1);
			} else if (e.getActionCommand().equals("view.expert")) { //$NON-NLS-1$
				setPwhPerspective((short) 0);
			} else if (e.getActionCommand().equals("view.filter")) { //$NON-NLS-1$
				showFilterDialog();
			} else if (e.getActionCommand().equals("view.refresh")) { //$NON-NLS-1$
				refreshFolder();
			} else if (e.getActionCommand().equals("selected.rotAnalyze")) { //$NON-NLS-1$
				showAnalyzeDialog();
			} else if (e.getActionCommand().equals("help.general")) { //$NON-NLS-1$
				HelpFrame.getInstance().displayHelp(PWH_HELP_CONST.PWH_GENERAL_MAIN_WINDOW);
			} else if (e.getActionCommand().equals("open")) { //$NON-NLS-1$
				// The listed types are editable entities, so open shows their property dialog. Any
				// other selection, such as a folder row, is opened by selecting its tree node
				// through updateAfterBrowse.
				String selectedObjectType = theApplicationState.getObjectType();
				if (!selectedObjectType.equals("CONF_PG_E") && //$NON-NLS-1$
						!selectedObjectType.equals("CONF_P_E") && //$NON-NLS-1$
						!selectedObjectType.equals("CONF_P_E_RO") && //$NON-NLS-1$
						!selectedObjectType.equals("CONF_S_E") && //$NON-NLS-1$
						!selectedObjectType.equals("CONF_S_E_RO") && //$NON-NLS-1$
						!selectedObjectType.equals("LOG_PE_E") && //$NON-NLS-1$
						!selectedObjectType.equals("ROT_RG_E") && //$NON-NLS-1$
						!selectedObjectType.equals("ROT_RC_E") && //$NON-NLS-1$
						!selectedObjectType.equals("ROT_RC_E_RO") && //$NON-NLS-1$
						!selectedObjectType.equals("ROT_RR_E") && //$NON-NLS-1$
						!selectedObjectType.equals("ROT_RR_E_RO") && //$NON-NLS-1$
						!selectedObjectType.equals("QRY_QG_E") && //$NON-NLS-1$
						!selectedObjectType.equals("QRY_Q_E") && //$NON-NLS-1$
						!selectedObjectType.equals("QRY_Q_E_RO")) { //$NON-NLS-1$
					theDisplayController.updateAfterBrowse();
				} else {
					showPropertyDialog();
				}
			} else {
				PWHMainWindow.this.actionPerformed(e);
			}
		}

		/* (non-Javadoc)
		 * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
		 */
		public void valueChanged(TreeSelectionEvent e) {

			// Every failure while rebuilding the table is caught here. A database error shows its
			// message; anything else is wrapped in PMInternalException and passed to
			// handleExceptionPublic.
			try {
				PWHDispatcher.sendToLog(2, "EventHandler.valueChanged(Tree)"); //$NON-NLS-1$

				Vector newTableData = null;

				GUITreeNode kidNode = null;

				// The selection can be empty, for example while a node is removed and replaced,
				// and then nothing changes.
				GUITreeNode curNode = (GUITreeNode)navigatorTree.getLastSelectedPathComponent();
				if (curNode == null) {
					return;
				}

				// ApplicationState is updated before the table is built, so the menus already
				// reflect the new node even if the dispatcher query below fails.
				theApplicationState.set(curNode);

				String curObjectType = curNode.getObjectType();

				// if the user selects one of the following folder types, we read the
				// respective part of the database and return the result to the table
				if (curObjectType.equals("CONF_PG_F") || //$NON-NLS-1$
						curObjectType.equals("CONF_P_F") || //$NON-NLS-1$
						curObjectType.equals("CONF_S_F") || //$NON-NLS-1$
						curObjectType.equals("CONF_P_F_RO") || //$NON-NLS-1$
						curObjectType.equals("CONF_S_F_RO") || //$NON-NLS-1$
						curObjectType.equals("LOG_PE_F") || //$NON-NLS-1$
						curObjectType.equals("ROT_RG_F") || //$NON-NLS-1$
						curObjectType.equals("ROT_RC_F") || //$NON-NLS-1$
						curObjectType.equals("ROT_RR_F") || //$NON-NLS-1$
						curObjectType.equals("ROT_RC_F_RO") || //$NON-NLS-1$
						curObjectType.equals("ROT_RR_F_RO") || //$NON-NLS-1$
						curObjectType.equals("QRY_QG_F") || //$NON-NLS-1$
						curObjectType.equals("QRY_Q_F") || //$NON-NLS-1$
						curObjectType.equals("QRY_Q_F_RO") ) { //$NON-NLS-1$

					// For the listed folder types the table content comes from the database: the
					// dispatcher registered for the node's model returns the entities under the
					// folder's parent object id in the current perspective, and getTableData turns
					// them into row hashtables.
					Long pwhModelId = curNode.getPwhModelId();
					PWHDispatcher dispatcher = getTheDispatcher(pwhModelId);
					Vector vector = dispatcher.retrieve(pwhModelId, curNode.getChildModelId(), curNode.getParentObjectId(), pwhPerspective);
					newTableData = getTableData(vector);

					// Only the returned vector is emptied. The row hashtables it held remain
					// referenced from newTableData.
					vector.clear();

				}

				// if the user selects any other node, we return the child nodes of the
				// selected node
				else {
					// Any other node lists its own tree children as rows. Each row holds the
					// child's label, its object type and whichever keys the child has.
					int countRows = curNode.getChildCount();
					newTableData = new Vector(countRows);
					for (int row = 0; row < countRows; row++) {
						kidNode = (GUITreeNode)curNode.getChildAt(row);

						@SuppressWarnings("unchecked")						Hashtable hashtable = new Hashtable(5, 1f);

						Object name = null;
						// Children of the two platform folders keep their raw label; children of
						// any other node get their label wrapped in a LabelFolder.
						if (curObjectType.equals("PWH_M_ZOS_F") || curObjectType.equals("PWH_M_UWO_F")) { //$NON-NLS-1$ //$NON-NLS-2$
							name = kidNode.getUserObject();
						} else {
							name = new LabelFolder((String)kidNode.getUserObject());
						}

						hashtable.put("name", name); //$NON-NLS-1$
						hashtable.put("object_type", kidNode.getObjectType()); //$NON-NLS-1$
						// Hashtable rejects null values, so each key is stored only when the child
						// has it. Rows for unconnected warehouse entries therefore carry no
						// pwh_model_id, which ApplicationState reads as null.
						if (kidNode.getPwhModelId() != null) {
							hashtable.put("pwh_model_id", kidNode.getPwhModelId()); //$NON-NLS-1$
						}
						if (kidNode.getChildModelId() != null) {
							hashtable.put("child_model_id", kidNode.getChildModelId()); //$NON-NLS-1$
						}
						if (kidNode.getParentObjectId() != null) {
							hashtable.put("parent_object_id", kidNode.getParentObjectId()); //$NON-NLS-1$
						}
						if (kidNode.getObjectId() != null) {
							hashtable.put("object_id", kidNode.getObjectId()); //$NON-NLS-1$
						}

						newTableData.add(hashtable);
					}
				}

				// The table layout is chosen by the selected node's object type, so each object
				// type registered in initLayouter has its own table layout.
				showTable(curNode.getObjectType(), newTableData);

				newTableData.clear();

			} catch (DBE_Exception dbe) {
				showErrorMessageBox(dbe.getDatabaseErrorMessage());
			} catch (Exception exc) {
				handleExceptionPublic(new PMInternalException(exc));
			}
		}

		/* (non-Javadoc)
		 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
		 */
		public void keyPressed(KeyEvent e) { }

		/* (non-Javadoc)
		 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
		 */
		public void keyReleased(KeyEvent e) { }

		/* (non-Javadoc)
		 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
		 */
		public void keyTyped(KeyEvent e) { }

		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
		 */
		public void mouseClicked(MouseEvent e) {

			// A click only moves focus. If there is a selection, focusGained then loads the tree
			// node or table row into ApplicationState.
			Dispatcher.sendToLog(2, "EventHandler.mouseClicked"); //$NON-NLS-1$
			Object source = e.getSource();

			if (source == navigatorTree) {
				GUITreeNode curNode = (GUITreeNode)navigatorTree.getLastSelectedPathComponent();
				if (curNode != null) {
					navigatorTree.requestFocus();
				}
			} else if (source == navigatorTable) {
				Hashtable tableRowData = ((CounterTableModel) navigatorTable.getModel()).getFirstSelectedHashRow();
				if (tableRowData != null) {
					navigatorTable.requestFocus();
				}
			}
		}

		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
		 */
		public void mouseEntered(MouseEvent e) { }

		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
		 */
		public void mouseExited(MouseEvent e) { }

		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
		 */
		public void mousePressed(MouseEvent e) {
			mousePopupEvent(e);
		}

		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
		 */
		public void mouseReleased(MouseEvent e) {
			mousePopupEvent(e);
		}

		/**
		 * Called on both mouse press and mouse release because, depending on the platform,
		 * isPopupTrigger is true on only one of them.
		 */
		private void mousePopupEvent(MouseEvent e) {

			Dispatcher.sendToLog(2, "EventHandler.mouseReleased"); //$NON-NLS-1$

			if (e.isPopupTrigger()) {

				Component focusableComponent = null;
				Component displayComponent = e.getComponent();

				// we select one row, either of the navigator tree or of the navigator table
				Object source = e.getSource();
				if (source == navigatorTree) {
					// getClosestPathForLocation returns the nearest row even when the click is
					// below the last row, so a right click on blank tree space still selects a
					// node.
					TreePath path = navigatorTree.getClosestPathForLocation(e.getX(), e.getY());
					if (path != null) {
						navigatorTree.getSelectionModel().clearSelection();
						navigatorTree.getSelectionModel().setSelectionPath(path);
						focusableComponent = navigatorTree;
					}
				} else if (source == navigatorTable) {
					Point p = new Point(e.getX(), e.getY());
					int selectedRow = navigatorTable.rowAtPoint(p);
					if (selectedRow != -1) {
						ListSelectionModel selModel = navigatorTable.getSelectionModel();
						selModel.clearSelection();
						selModel.setSelectionInterval(selectedRow, selectedRow);
						focusableComponent = navigatorTable;
					}
				} else if (source == rightScrollPane) {
					// A right click on the empty area of the right scroll pane focuses the tree,
					// so the popup reflects the tree selection.
					focusableComponent = navigatorTree;
				}

				// if one row is selected, we show the context menu relative to it, otherwise we
				// show it at the clicked component
				if (focusableComponent != null) {
					// Focus is requested before the popup is built, because focusGained loads that
					// component's selection into ApplicationState and the popup ids come from that
					// state.
					focusableComponent.requestFocus();

					theApplicationState.setupPopupMenu(xmlPopupMenu);
					xmlPopupMenu.show(displayComponent, focusableComponent, e.getX(), e.getY());
				} else {
					theApplicationState.setupPopupMenu(xmlPopupMenu);
					xmlPopupMenu.show(displayComponent, e.getX(), e.getY());
				}

				// The split pane is validated and repainted after the popup is shown, so selection
				// changes made above are laid out and drawn.
				splitPane.validate();
				splitPane.repaint();
			}
		}

		/* (non-Javadoc)
		 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
		 */
		public void focusGained(FocusEvent e) {

			// Only permanent focus changes count; a temporary loss and return, for example around
			// a popup, does not reload the state. Moving focus between tree and table switches
			// ApplicationState to that component's selection, which is why many methods here call
			// requestFocus.
			Dispatcher.sendToLog(2, "EventHandler.focusGained"); //$NON-NLS-1$
			if (e.getComponent() == navigatorTree) {
				if (!e.isTemporary()) {
					GUITreeNode curNode = (GUITreeNode)navigatorTree.getLastSelectedPathComponent();
					if (curNode != null) {
						theApplicationState.set(curNode);
					}
				}
			} else if (e.getComponent() == navigatorTable) {
				if (!e.isTemporary()) {
					Hashtable tableRowData = ((CounterTableModel) navigatorTable.getModel()).getFirstSelectedHashRow();
					if (tableRowData != null) {
						theApplicationState.set(tableRowData);
					}
				}
			}
		}

		/* (non-Javadoc)
		 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
		 */
		public void focusLost(FocusEvent e) { }

		/* (non-Javadoc)
		 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
		 */
		public void valueChanged(ListSelectionEvent e) {
			// Every change of the table selection, including the intermediate events while
			// dragging, reloads ApplicationState from the first selected row.
			Dispatcher.sendToLog(2,"EventHandler.valueChanged(List)"); //$NON-NLS-1$
			Hashtable tableRow = ((CounterTableModel) navigatorTable.getModel()).getFirstSelectedHashRow();
			if (tableRow != null) {
				theApplicationState.set(tableRow);
			}
		}

	}



	/**
	 * Holds the key and a few attributes of the current selection, taken from a tree node or a
	 * table row, and rebuilds the menu bar, popup and toolbar state from them. Every setter ends
	 * by calling menuBarState, so menus always follow the last selection.
	 */
	private class ApplicationState{

		/**
		 * These fields are read through the getters by the action methods of the frame to find the
		 * object to work on.
		 */
		private Long pwhModelId = null;
		private Long childModelId = null;
		private Long parentObjectId = null;
		private Long objectId = null;
		private String objectType = null;
		private Object objectStatus = null;
		private Long stepSeqId = null;
		private Long stepCount = null;
		private String objectName = null;

		/**
		 * Specifies the menu bar entry for showing a context sensitive menu bar.
		 */
		private Vector vectorVisibleMenuBarId = null;

		/**
		 * Specifies the menu bar entry for showing a context sensitive selected menu.
		 */
		private Vector vectorVisibleSelectedMenuId = null;

		/**
		 * Specifies the menu bar entry for showing a context sensitive edit menu.
		 */
		private Vector vectorVisibleEditMenuId = null;

		/**
		 * Specifies the menu bar entry for showing a context sensitive view menu.
		 */
		private Vector vectorVisibleViewMenuId = null;

		/**
		 * Specifies the tool bar entry for showing a context sensitive tool bar.
		 */
		private Vector vectorVisibleToolBarId = null;

		/**
		 * The vectors must exist before menuBarState runs. Since menuBarState reads the frame's
		 * menu bar and toolbar, initialize builds both before creating this object.
		 */
		public ApplicationState() {

			vectorVisibleMenuBarId = new Vector(16, 8);
			vectorVisibleSelectedMenuId = new Vector(8, 4);
			vectorVisibleEditMenuId = new Vector(8, 4);
			vectorVisibleViewMenuId = new Vector(8, 4);
			vectorVisibleToolBarId = new Vector(8, 4);

			menuBarState();
		}

		/**
		 * The popup shows exactly the ids that stateSelectedMenu computed last. Errors are passed
		 * to the frame's exception handling instead of being thrown.
		 */
		public void setupPopupMenu(XMLPopupMenu popupMenu) {
			try {
				popupMenu.showMenuID(vectorVisibleSelectedMenuId);
			} catch (PMInternalException e) {
				handleExceptionPublic(e);
			}
		}

		/**
		 * Used to enable or disable menu items.
		 *
		 * @param actionCommand The action command.
		 */
		public void enableContextMenuItem(String actionCommand, boolean state) {
			// The same enabled state is applied to the item with this action command in the menu
			// bar and in the popup menu.
			XMLMenuBar theXMLMenuBar =  (XMLMenuBar)getJMenuBar();
			theXMLMenuBar.setEnabledMenuItem(actionCommand, state);

			xmlPopupMenu.setEnabledMenuItem(actionCommand, state);
		}

		/**
		 * Changes current tool bar state from enabled to disabled or vice-versa.
		 * @param actionCommand
		 */
		public void enableToolBarMenuItem(String actionCommand, boolean state) {
			// Scans the toolbar components in order and changes only the first button whose action
			// command matches. When none matches, nothing changes.
			Component widget = null;
			JButton button = null;
			int componentCount =  xmlToolBar.getComponentCount();
			for (int count = 0; count < componentCount; count++) {
				widget = xmlToolBar.getComponent(count);
				if (widget instanceof JButton) {
					if (((JButton) widget).getActionCommand().equals(actionCommand)) {
						button = (JButton) widget;
						button.setEnabled(state);
						break;
					}
				}
			}
		}

		/**
		 * A tree node carries no step sequence, step count or name, so these are cleared and stale
		 * values from an earlier table row cannot reach the menus.
		 */
		public void set(GUITreeNode node) {

			pwhModelId = node.getPwhModelId();
			childModelId = node.getChildModelId();
			parentObjectId = node.getParentObjectId();
			objectId = node.getObjectId();
			objectType = node.getObjectType();
			stepSeqId = null;
			stepCount = null;
			objectName = null;

			menuBarState();
		}

		/**
		 * Reads the keys from the columns that getTableData and the tree branch of valueChanged
		 * write. Step sequence and step count arrive as strings and are parsed, for example "3"
		 * becomes 3; a non-numeric value makes the Long constructor throw NumberFormatException.
		 */
		public void set(Hashtable tableData) {

			pwhModelId = ((Long) tableData.get("pwh_model_id")); //$NON-NLS-1$
			childModelId = ((Long) tableData.get("child_model_id")); //$NON-NLS-1$
			parentObjectId = ((Long) tableData.get("parent_object_id")); //$NON-NLS-1$
			objectId = ((Long) tableData.get("object_id")); //$NON-NLS-1$
			objectType = (String) tableData.get("object_type"); //$NON-NLS-1$

			String seqId = (String) tableData.get("S_SEQ_ID"); //$NON-NLS-1$
			if (seqId != null) {
				stepSeqId = new Long(seqId);
			} else {
				stepSeqId = null;
			}
			String count = (String) tableData.get("S_COUNT"); //$NON-NLS-1$
			if (count != null) {
				stepCount = new Long(count);
			} else {
				stepCount = null;
			}

			objectStatus = tableData.get("PL_STATUS"); //$NON-NLS-1$

			// The row must carry object_type, since it is dereferenced here. The name is kept only
			// for warehouse entries; connect, close and delete use it to find the entry under a
			// selected platform folder.
			if (objectType.equals("PWH_M_UWO_E") || objectType.equals("PWH_M_ZOS_E")) { //$NON-NLS-1$ //$NON-NLS-2$
				objectName = (String) tableData.get("name"); //$NON-NLS-1$
			} else {
				objectName = null;
			}
			menuBarState();
		}

		public Long getPwhModelId() {
			return pwhModelId;
		}

		public Long getChildModelId() {
			return childModelId;
		}

		public Long getParentObjectId() {
			return parentObjectId;
		}

		public Long getObjectId() {
			return objectId;
		}

		public Long getStepSeqId() {
			return stepSeqId;
		}

		public Long getStepCount() {
			return stepCount;
		}

		public String getObjectType() {
			return objectType;
		}

		public String toString() {
			StringBuffer theString = new StringBuffer();

			theString.append("\n*** theApplicationState ---"); //$NON-NLS-1$
			theString.append("\nPWH Model ID     : " + pwhModelId); //$NON-NLS-1$
			theString.append("\nChild Model ID   : " + childModelId); //$NON-NLS-1$
			theString.append("\nParent Object ID : " + parentObjectId); //$NON-NLS-1$
			theString.append("\nObject ID        : " + objectId); //$NON-NLS-1$
			theString.append("\nObject Type      : " + objectType); //$NON-NLS-1$
			theString.append("\nObject Status    : " + objectStatus); //$NON-NLS-1$
			theString.append("\nObject Name      : " + objectName); //$NON-NLS-1$
			theString.append("\nStep Sequence ID : " + stepSeqId); //$NON-NLS-1$
			theString.append("\nStep Count       : " + stepCount); //$NON-NLS-1$
			theString.append("\n--- theApplicationState ***"); //$NON-NLS-1$

			return theString.toString();
		}

		/**
		 * Clears the selection key and the step and status fields, then recomputes the menus for
		 * an empty selection.
		 */
		public void reset() {
			pwhModelId = null;
			childModelId = null;
			parentObjectId = null;
			objectId = null;
			objectType = null;
			stepSeqId = null;
			stepCount = null;
			objectStatus = null;

			menuBarState();
		}

		public void stateToolbar() throws PMInternalException {

			// Both tool buttons are disabled first and then enabled only when they apply: connect
			// for a warehouse entry that has no pwh model id yet, and refresh for the process
			// execution log folder or one of its entries.
			enableToolBarMenuItem("selected.connect", false); //$NON-NLS-1$
			enableToolBarMenuItem("view.refresh", false); //$NON-NLS-1$

			if (objectType != null) {

				if (pwhModelId == null &&
						(objectType.equals("PWH_M_UWO_E") || objectType.equals("PWH_M_ZOS_E"))) { //$NON-NLS-1$ //$NON-NLS-2$
					enableToolBarMenuItem("selected.connect", true); //$NON-NLS-1$
				}

				if (objectType.equals("LOG_PE_F") || objectType.equals("LOG_PE_E")) { //$NON-NLS-1$ //$NON-NLS-2$
					enableToolBarMenuItem("view.refresh", true); //$NON-NLS-1$
				}
			}
		}

		/**
		 * Clears the whole menu bar id list and adds the PWH menu ids: "0.6" always, plus "0.3" in
		 * a stand-alone run or "0.4" and "0.5" otherwise. Because this clears the list, it must
		 * run before the selected, edit and view menu steps that append to it.
		 */
		public void statePwhMenu() {
			// PWH Menu
			vectorVisibleMenuBarId.removeAllElements();
			vectorVisibleMenuBarId.add("0.6"); //$NON-NLS-1$

			if (cmdLineStandAlone == true) {
				vectorVisibleMenuBarId.add("0.3"); //$NON-NLS-1$
			} else {
				vectorVisibleMenuBarId.add("0.4"); //$NON-NLS-1$
				vectorVisibleMenuBarId.add("0.5"); //$NON-NLS-1$
			}
		}

		/**
		 * Collects the items of the selected menu for the current object type; several blocks can
		 * add items for the same type. For example QRY_Q_E gets "1.10", "1.30", "1.40", "-1.80"
		 * and "1.80" from the entity block and then "-1.50" and "1.51" from the query block.
		 */
		public void stateSelectedMenu() throws PWH_Exception, CONF_Exception, DBE_Exception {
			
			boolean hasOnWorkstation = false;
			PWHDispatcher dispatcher = null;

			// Selected Menu
			if (pwhModelId != null) {
				// hasOnWorkstation becomes true only when the dispatcher registered for this model
				// is an instance of Dispatcher. That flag enables the create, property and delete
				// items for processes and steps below.
				dispatcher = (PWHDispatcher) theDispatcherRegistry.get(pwhModelId);
				if (dispatcher instanceof Dispatcher) {
					hasOnWorkstation =  true;
				}
			}
			vectorVisibleSelectedMenuId.removeAllElements();
			if (objectType != null) {
				if (objectType.equals("PWH_E") || //$NON-NLS-1$
						objectType.equals("PWH_M_UWO_F") || //$NON-NLS-1$
						objectType.equals("PWH_M_ZOS_F")) { //$NON-NLS-1$
					vectorVisibleSelectedMenuId.add("1.3"); //$NON-NLS-1$
				}

				if (objectType.equals("PWH_M_ZOS_E") || //$NON-NLS-1$
						objectType.equals("PWH_M_UWO_E")) { //$NON-NLS-1$
					if (pwhModelId == null) {
						vectorVisibleSelectedMenuId.add("1.1"); //$NON-NLS-1$
						vectorVisibleSelectedMenuId.add("-1.9"); //$NON-NLS-1$
						vectorVisibleSelectedMenuId.add("1.30"); //$NON-NLS-1$
					} else {
						vectorVisibleSelectedMenuId.add("1.2"); //$NON-NLS-1$
						vectorVisibleSelectedMenuId.add("1.80"); //$NON-NLS-1$

					}
				}

				if (objectType.equals("CONF_PG_F") || //$NON-NLS-1$
						objectType.equals("ROT_RG_F") || //$NON-NLS-1$
						objectType.equals("ROT_RC_F") || //$NON-NLS-1$
						objectType.equals("ROT_RR_F") || //$NON-NLS-1$
						objectType.equals("QRY_QG_F") || //$NON-NLS-1$
						objectType.equals("QRY_Q_F")) { //$NON-NLS-1$
					vectorVisibleSelectedMenuId.add("1.20"); //$NON-NLS-1$
				}

				if ((objectType.equals("CONF_P_F") || //$NON-NLS-1$
						objectType.equals("CONF_S_F")) && hasOnWorkstation == true) { //$NON-NLS-1$
					vectorVisibleSelectedMenuId.add("1.20"); //$NON-NLS-1$
				}
				if (objectType.equals("CONF_PG_E") || //$NON-NLS-1$
						objectType.equals("CONF_P_E") || //$NON-NLS-1$
						objectType.equals("ROT_RG_E") || //$NON-NLS-1$
						objectType.equals("ROT_RC_E") || //$NON-NLS-1$
						objectType.equals("ROT_RR_E") || //$NON-NLS-1$
						objectType.equals("QRY_QG_E") || //$NON-NLS-1$
						objectType.equals("QRY_Q_E")) { //$NON-NLS-1$
					vectorVisibleSelectedMenuId.add("1.10"); //$NON-NLS-1$
					vectorVisibleSelectedMenuId.add("1.30"); //$NON-NLS-1$
					vectorVisibleSelectedMenuId.add("1.40"); //$NON-NLS-1$
					vectorVisibleSelectedMenuId.add("-1.80"); //$NON-NLS-1$
					vectorVisibleSelectedMenuId.add("1.80"); //$NON-NLS-1$
				}

				if (objectType.equals("CONF_P_E_RO") || //$NON-NLS-1$
						objectType.equals("ROT_RC_E_RO") || //$NON-NLS-1$
						objectType.equals("ROT_RR_E_RO") || //$NON-NLS-1$
						objectType.equals("QRY_Q_E_RO")) { //$NON-NLS-1$
					vectorVisibleSelectedMenuId.add("1.10"); //$NON-NLS-1$
					vectorVisibleSelectedMenuId.add("-1.80"); //$NON-NLS-1$
					vectorVisibleSelectedMenuId.add("1.80"); //$NON-NLS-1$
				}

				if (objectType.equals("CONF_S_E_RO")) { //$NON-NLS-1$
					if (hasOnWorkstation == true) {
						vectorVisibleSelectedMenuId.add("1.10"); //$NON-NLS-1$
						vectorVisibleSelectedMenuId.add("-1.80"); //$NON-NLS-1$
					}
					vectorVisibleSelectedMenuId.add("1.80"); //$NON-NLS-1$
				}

				if (objectType.equals("QRY_Q_E_RO") || //$NON-NLS-1$
						objectType.equals("QRY_Q_E")) { //$NON-NLS-1$
					vectorVisibleSelectedMenuId.add("-1.50"); //$NON-NLS-1$
					vectorVisibleSelectedMenuId.add("1.51"); //$NON-NLS-1$
				}

				if (objectType.equals("ROT_RC_E_RO") || //$NON-NLS-1$
						objectType.equals("ROT_RR_E_RO")) { //$NON-NLS-1$
					vectorVisibleSelectedMenuId.add("-1.90"); //$NON-NLS-1$
					vectorVisibleSelectedMenuId.add("1.90"); //$NON-NLS-1$
				}

				if (objectType.equals("CONF_P_E")) { //$NON-NLS-1$
					vectorVisibleSelectedMenuId.add("-1.50"); //$NON-NLS-1$
					vectorVisibleSelectedMenuId.add("1.50"); //$NON-NLS-1$
				}

				if (objectType.equals("CONF_S_E")) { //$NON-NLS-1$
					if (hasOnWorkstation == true) {
						vectorVisibleSelectedMenuId.add("1.10"); //$NON-NLS-1$
						// For a step, the step is read again to get its current count, and "1.30"
						// is added only when the step's sequence id equals that count. For example
						// step 4 of 4 gets the item, while step 2 of 4 does not. The sequence id
						// comes from the table row's S_SEQ_ID column, so this depends on a row
						// having been selected.
						stepCount = ((GUI_Step) dispatcher.inspect(pwhModelId, childModelId, objectId)).getLong("S_COUNT"); //$NON-NLS-1$
						if (stepCount.longValue() - stepSeqId.longValue() == 0) {
							vectorVisibleSelectedMenuId.add("1.30"); //$NON-NLS-1$
						}
						vectorVisibleSelectedMenuId.add("-1.80"); //$NON-NLS-1$
					}
					vectorVisibleSelectedMenuId.add("1.80"); //$NON-NLS-1$
				}

				// For a log entry, status RUNNING adds "1.60", FINISHED or CANCELED adds "1.30",
				// and any other or missing status adds neither. "-1.70" and "1.70" are always
				// added.
				if (objectType.equals("LOG_PE_E")) { //$NON-NLS-1$
					if (objectStatus != null) {
						if (objectStatus.equals("RUNNING")) { //$NON-NLS-1$
							vectorVisibleSelectedMenuId.add("1.60"); //$NON-NLS-1$
						} else if (objectStatus.equals("FINISHED") || //$NON-NLS-1$
								objectStatus.equals("CANCELED")) { //$NON-NLS-1$
							vectorVisibleSelectedMenuId.add("1.30"); //$NON-NLS-1$
						}
					}

					vectorVisibleSelectedMenuId.add("-1.70"); //$NON-NLS-1$
					vectorVisibleSelectedMenuId.add("1.70"); //$NON-NLS-1$
				}

				if (objectType.equals("ROT_RC_E") || //$NON-NLS-1$
						objectType.equals("ROT_RR_E")) { //$NON-NLS-1$
					vectorVisibleSelectedMenuId.add("-1.90"); //$NON-NLS-1$
					vectorVisibleSelectedMenuId.add("1.90"); //$NON-NLS-1$
				}
			}

			// we show this menu only when menuItem ids were added
			if (vectorVisibleSelectedMenuId.size() != 0) {
				vectorVisibleMenuBarId.add("1"); //$NON-NLS-1$
				vectorVisibleMenuBarId.addAll(vectorVisibleSelectedMenuId);
			}
		}

		/**
		 * "2.1" is added only for the listed entity types, both writable and read-only; folders
		 * and warehouse entries get no edit menu.
		 */
		public void stateEditMenu() {
			// Edit Menu
			vectorVisibleEditMenuId.removeAllElements();
			if (objectType != null) {
				if (objectType.equals("CONF_PG_E") || //$NON-NLS-1$
						objectType.equals("CONF_P_E") || //$NON-NLS-1$
						objectType.equals("CONF_S_E") || //$NON-NLS-1$
						objectType.equals("ROT_RG_E") || //$NON-NLS-1$
						objectType.equals("ROT_RC_E") || //$NON-NLS-1$
						objectType.equals("ROT_RR_E") || //$NON-NLS-1$
						objectType.equals("CONF_P_E_RO") || //$NON-NLS-1$
						objectType.equals("CONF_S_E_RO") || //$NON-NLS-1$
						objectType.equals("ROT_RC_E_RO") || //$NON-NLS-1$
						objectType.equals("ROT_RR_E_RO") || //$NON-NLS-1$
						objectType.equals("QRY_QG_E") || //$NON-NLS-1$
						objectType.equals("QRY_Q_E") || //$NON-NLS-1$
						objectType.equals("QRY_Q_E_RO")) { //$NON-NLS-1$
					vectorVisibleEditMenuId.add("2.1"); //$NON-NLS-1$
				}
			}

			// we show this menu only when menuItem ids were added
			if (vectorVisibleEditMenuId.size() != 0) {
				vectorVisibleMenuBarId.add("2"); //$NON-NLS-1$
				vectorVisibleMenuBarId.addAll(vectorVisibleEditMenuId);
			}
		}

		public void stateViewMenu() {
			// View Menu
			vectorVisibleViewMenuId.removeAllElements();

			if (objectType != null) {
				// The view menu offers every perspective except the current one; in the expert
				// perspective, for example, it lists the trace, report and analysis ids.
				if (pwhPerspective != PWH_CONST.PWH_PERSPECTIVE_TRACE) {
					vectorVisibleViewMenuId.add(PWH_XML_CONST.MENU_VIEW_TRACE_ID);
				}
				if (pwhPerspective != PWH_CONST.PWH_PERSPECTIVE_REPORT) {
					vectorVisibleViewMenuId.add(PWH_XML_CONST.MENU_VIEW_REPORT_ID);
				}
				if (pwhPerspective != PWH_CONST.PWH_PERSPECTIVE_ANALYZE) {
					vectorVisibleViewMenuId.add(PWH_XML_CONST.MENU_VIEW_ANALYZE_ID);
				}
				if (pwhPerspective != PWH_CONST.PWH_PERSPECTIVE_EXPERT) {
					vectorVisibleViewMenuId.add(PWH_XML_CONST.MENU_VIEW_EXPERT_ID);
				}

				// Log folders and log entries also get "-3.1", "3.1", "-3.4" and "3.4", which
				// match the filter and refresh items that work on the process execution log.
				if (objectType.equals("LOG_PE_F") || //$NON-NLS-1$
						objectType.equals("LOG_PE_E")) { //$NON-NLS-1$
					vectorVisibleViewMenuId.add("-3.1"); //$NON-NLS-1$
					vectorVisibleViewMenuId.add("3.1"); //$NON-NLS-1$
					vectorVisibleViewMenuId.add("-3.4"); //$NON-NLS-1$
					vectorVisibleViewMenuId.add("3.4"); //$NON-NLS-1$
				}
			}

			// we show this menu only when menuItem ids were added
			if (vectorVisibleViewMenuId.size() != 0) {
				vectorVisibleMenuBarId.add("3"); //$NON-NLS-1$
				vectorVisibleMenuBarId.addAll(vectorVisibleViewMenuId);
			}
		}

		/**
		 * Recomputes all visible ids in a fixed order: toolbar, PWH menu, selected menu, edit
		 * menu, view menu, then an optional product id read from a system property. The finished
		 * list goes to the menu bar. Any exception, for example from the step lookup in
		 * stateSelectedMenu, goes to handleExceptionPublic, and then the menu bar is not updated.
		 */
		public void menuBarState() {
			try {
				PWHDispatcher.sendToLog(2, this.toString());

				vectorVisibleMenuBarId.removeAllElements();

				stateToolbar();

				statePwhMenu();

				stateSelectedMenu();

				stateEditMenu();

				stateViewMenu();

				String productId = System.getProperty("db2pm.product.id"); //$NON-NLS-1$
				if (productId != null) {
					vectorVisibleMenuBarId.add(productId);
				}

				XMLMenuBar theXMLMenuBar =  (XMLMenuBar)getJMenuBar();
				theXMLMenuBar.showMenuID(vectorVisibleMenuBarId);

			} catch (Exception e) {
				handleExceptionPublic(e);
			}
		}

		public String getObjectName() {
			return objectName;
		}
	}



	/**
	 * Private constructor.
	 * @throws Exception Any exception.
	 */
	private PWHMainWindow() throws Exception {
		// Every constructor ends in initialize, so each one builds the full window. Only the
		// public constructor sets cmdLineStandAlone; the others leave it true.
		super();
		initialize();
	}

	/**
	 * Private constructor.
	 * @param	parent	PMFrame
	 * @param	unmatchedKey	FrameKey
	 * @throws Exception Any exception.
	 */
	private PWHMainWindow(PMFrame parent, FrameKey unmatchedKey) throws Exception {
		super(parent, unmatchedKey);
		initialize();
	}

	/**
	 * Private constructor.
	 */
	private PWHMainWindow(PMFrame parent, FrameKey key, String title) throws Exception {
		super(parent, key, title);
		initialize();
	}

	/**
	 * Public constructor.
	 */
	public PWHMainWindow(PWHMainWindowFrameKey pwhMainWindowFrameKey, boolean cmdLineStandAlone) throws Exception {
		// The flag is stored after super returns but before initialize, because initialize reads
		// it for the default close operation and for the PWH menu ids.
		super(pwhMainWindowFrameKey.getParent(), pwhMainWindowFrameKey);
		this.cmdLineStandAlone = cmdLineStandAlone;
		initialize();
	}

	/**
	 * Adds a node for the given PWH to the navigator tree. If necessary,
	 * root nodes for zos and mp tree are created.
	 *
	 * @param pwhNode
	 */
	protected void addPwhNodeToNavigatorTree(GUITreeNode pwhNode) {

		// The node must be a zos or uwo warehouse entry. Its platform folder is created on first
		// use and inserted under the tree root at the position computeChildPosition gives, and the
		// entry is then inserted under that folder.
		GUITreeNode rootNode = null;
		GUITreeNode targetNode = null;

		DefaultTreeModel treemodel = (DefaultTreeModel) navigatorTree.getModel();

		if (pwhNode.getObjectType().equals("PWH_M_ZOS_E")) { //$NON-NLS-1$
			rootNode = zosTreeRoot;
			if (zosTreeRoot == null) {
				initZosTreeRoot();
				rootNode = zosTreeRoot;
				treemodel.insertNodeInto(rootNode, navigatorTreeRoot, navigatorTreeRoot.computeChildPosition(rootNode));
			}
		} else if (pwhNode.getObjectType().equals("PWH_M_UWO_E")) { //$NON-NLS-1$
			rootNode = uwoTreeRoot;
			if (uwoTreeRoot == null) {
				initUwoTreeRoot();
				rootNode = uwoTreeRoot;
				treemodel.insertNodeInto(rootNode, navigatorTreeRoot, navigatorTreeRoot.computeChildPosition(rootNode));
			}
		}

		targetNode = rootNode;
		treemodel.insertNodeInto(pwhNode, targetNode, targetNode.computeChildPosition(pwhNode));
	}

	/**
	 * Cancels a process which is executed by the selected process execution entry.
	 */
	protected void cancelProcessExecution() {

		// The object id of the selection is used as the key of the process log entry. The entry's
		// PL_STATUS is set to CANCEL and written back through alter. The table is not reloaded
		// here; refreshing the log shows the new status.
		try {
			setCursor(waitCursor);

			Long pwhModelId = theApplicationState.getPwhModelId();
			Long childModelId = theApplicationState.getChildModelId();
			Long parentObjectId = theApplicationState.getObjectId();
			PWHDispatcher theDispatcher = getTheDispatcher(pwhModelId);
			GUI_ProcessLog procLog = (GUI_ProcessLog) theDispatcher.inspect(pwhModelId, childModelId, parentObjectId);
			procLog.setString("PL_STATUS", "CANCEL"); //$NON-NLS-1$ //$NON-NLS-2$
			theDispatcher.alter(procLog);

			setCursor(defaultCursor);
		} catch (DBE_Exception dbe) {
			setCursor(defaultCursor);
			showErrorMessageBox(dbe.getDatabaseErrorMessage());
		} catch (Exception exc) {
			setCursor(defaultCursor);
			handleExceptionPublic(new PMInternalException(exc));
		}
	}

	/**
	 * Close all connections of all existing performance warehouses.
	 */
	protected void closeAllConnections() {
		// Each registered model is deleted through its own dispatcher and removed from the
		// registry. The first failure ends the loop and shows a message, so any remaining models
		// stay registered.
		try {
			Enumeration enumKeys = theDispatcherRegistry.keys();
			while (enumKeys.hasMoreElements()) {
				Long pwhModelId = (Long) enumKeys.nextElement();
				PWHDispatcher theDispatcher = (PWHDispatcher) theDispatcherRegistry.get(pwhModelId);
				theDispatcher.deletePWHModel(pwhModelId);
				theDispatcherRegistry.remove(pwhModelId);
			}
		} catch (DBE_Exception dbe) {
			setCursor(defaultCursor);
			showErrorMessageBox(dbe.getDatabaseErrorMessage());
		} catch (Exception exc) {
			setCursor(defaultCursor);
			handleExceptionPublic(new PMInternalException(exc));
		}
	}

	/**
	 * Close active connection.
	 */
	protected void closeConnection() {
		// Open dialogs for the model are disposed before the model is deleted and unregistered.
		// The connected subtree is then replaced by an unconnected node with the same label and
		// type. When a platform folder is selected, the entry is found by the name stored from the
		// selected table row.
		try {
			setCursor(waitCursor);
			Long pwhModelId = theApplicationState.getPwhModelId();
			PWHDispatcher theDispatcher = getTheDispatcher(pwhModelId);

			// closes all open dialogs related to PWH model id
			PWHDialog.disposeAll(pwhModelId);

			theDispatcher.deletePWHModel(pwhModelId);
			theDispatcherRegistry.remove(pwhModelId);

			// the connected model tree is replaced by an unconnected node

			// find pwh node
			GUITreeNode curNode = (GUITreeNode)navigatorTree.getLastSelectedPathComponent();
			GUITreeNode kidNode = null;

			if ("PWH_M_ZOS_F".equalsIgnoreCase(curNode.getObjectType()) ||  //$NON-NLS-1$
					"PWH_M_UWO_F".equalsIgnoreCase(curNode.getObjectType())) { //$NON-NLS-1$

				kidNode = curNode.getChildByName(theApplicationState.getObjectName());
			} else if ("PWH_M_ZOS_E".equalsIgnoreCase(curNode.getObjectType()) ||  //$NON-NLS-1$
					"PWH_M_UWO_E".equalsIgnoreCase(curNode.getObjectType())) { //$NON-NLS-1$

				kidNode = curNode;
			}

			String name = kidNode.getUserObject().toString();
			String objectType = kidNode.getObjectType();
			GUITreeNode parent = (GUITreeNode) kidNode.getParent();

			// The replacement node has no pwh model id, which stateToolbar and stateSelectedMenu
			// read as not connected, so the connect command becomes available again.
			GUITreeNode dummyNode = new GUITreeNode(name, true);

			DefaultTreeModel treemodel = (DefaultTreeModel) navigatorTree.getModel();
			treemodel.removeNodeFromParent(kidNode);
			if ("PWH_M_ZOS_E".equalsIgnoreCase(objectType)) { //$NON-NLS-1$
				dummyNode.setObjectType("PWH_M_ZOS_E"); //$NON-NLS-1$
			} else if ("PWH_M_UWO_E".equals(objectType)) { //$NON-NLS-1$
				dummyNode.setObjectType("PWH_M_UWO_E"); //$NON-NLS-1$
			} else {
				throw new PWH_Exception(null, "PWHMainWindow.closeConnection: unknown object type"); //$NON-NLS-1$
			}

			treemodel.insertNodeInto(dummyNode, parent, parent.computeChildPosition(dummyNode));
			navigatorTree.setSelectionPath(new TreePath(dummyNode.getPath()));
			navigatorTree.requestFocus();

			setCursor(defaultCursor);

		} catch (DBE_Exception dbe) {
			setCursor(defaultCursor);
			showErrorMessageBox(dbe.getDatabaseErrorMessage());
		} catch (Exception exc) {
			setCursor(defaultCursor);
			handleExceptionPublic(new PMInternalException(exc));
		}
	}

	/**
	 * Copies an object.
	 *
	 * @param object The object to copy.
	 * @param newParent The parent of the copy.
	 * @param newName The new name for the copied object.
	 * @throws DBE_Exception All SQL exceptions get mapped to DBE_Exception.
	 * @throws PWH_Exception All internal exceptions get mapped to PWH_Exception.
	 */
	public void copyObject(GUIEntity object, GUIEntity newParent, String newName)
	throws DBE_Exception, PWH_Exception {

		// The copy is made by the dispatcher of the source object's model. The tree and table are
		// then refreshed with the target parent's object id as parent key and the new id returned
		// by copy.
		PWHDispatcher theDispatcher = getTheDispatcher(object.getPwhModelId());
		Long newObjectId = theDispatcher.copy(object, newParent, newName);

		theDisplayController.updateAfterCreate(
				newParent.getPwhModelId(),
				newParent.getChildModelId(),
				newParent.getObjectId(),
				newObjectId);
	}

	/**
	 * Creates a new database object and updates the navigator.
	 *
	 * @param object
	 * @throws DBE_Exception All SQL exceptions get mapped to DBE_Exception.
	 * @throws PWH_Exception All internal exceptions get mapped to PWH_Exception.
	 */
	public void createObject(GUIEntity object) throws DBE_Exception, PWH_Exception {

		// The instanceof chain chooses the create overload from the runtime type. An object of any
		// other type is not created, but the display is still refreshed with its keys.
		PWHDispatcher theDispatcher = getTheDispatcher(object.getPwhModelId());
		if (object instanceof GUI_ProcessGroup) {
			theDispatcher.create((GUI_ProcessGroup) object);
		} else if (object instanceof GUI_Process) {
			theDispatcher.create((GUI_Process) object);
		} else if (object instanceof GUI_Step) {
			theDispatcher.create((GUI_Step) object);
		} else if (object instanceof GUI_RotGroup) {
			theDispatcher.create((GUI_RotGroup) object);
		} else if (object instanceof GUI_RotCluster) {
			theDispatcher.create((GUI_RotCluster) object);
		} else if (object instanceof GUI_RotRot) {
			theDispatcher.create((GUI_RotRot) object);
		} else if (object instanceof GUI_QueryGroup) {
			theDispatcher.create((GUI_QueryGroup) object);
		} else if (object instanceof GUI_Query) {
			theDispatcher.create((GUI_Query) object);
		}

		// The object's own keys are read after create returns, and the display is refreshed with
		// them.
		theDisplayController.updateAfterCreate(
				object.getPwhModelId(),
				object.getChildModelId(),
				object.getParentId(),
				object.getObjectId());
	}

	/**
	 * Removes the selected object from the database and updates the tree.
	 */
	public void deleteObject() {

		// Deletion is confirmed with message 2 only when the dispatcher allows it. repaint and
		// validate redraw the frame after the message box closes. When deletion is not allowed,
		// steps, processes and process groups each get their own error number, and other types get
		// no message.
		try {
			Long pwhModelId = theApplicationState.getPwhModelId();
			Long childModelId = theApplicationState.getChildModelId();
			Long objectId = theApplicationState.getObjectId();
			PWHDispatcher theDispatcher = getTheDispatcher(pwhModelId);

			GUIEntity entity = theDispatcher.inspect(pwhModelId, childModelId, objectId);

			if (theDispatcher.isPossibleDelete(entity)) {
				MessageBox msgBox = new MessageBox(this, PWHMainWindow.resPWH_NLS_MSG, MessageBox.PWH);
				int messageBoxResponse = msgBox.showMessageBox(2, MessageBox.STYLE_YESNO, MessageBox.ICON_WARNING);
				repaint();
				validate();

				if (messageBoxResponse == 0) {
					setCursor(waitCursor);
					theDispatcher.delete(entity);
					theDisplayController.updateAfterDelete(entity.getPwhModelId(), entity.getChildModelId(), entity.getObjectId());
					setCursor(defaultCursor);
				}
			} else {
				if (entity instanceof GUI_Step) {
					showErrorMessageBox(PWHMainWindow.resCONF_NLS_MSG, 1206);
				} else if (entity instanceof GUI_Process) {
					showErrorMessageBox(PWHMainWindow.resCONF_NLS_MSG, 1105);
				} else if (entity instanceof GUI_ProcessGroup){
					showErrorMessageBox(PWHMainWindow.resCONF_NLS_MSG, 1005);
				}
			}
		} catch (DBE_Exception dbe) {
			setCursor(defaultCursor);
			showErrorMessageBox(dbe.getDatabaseErrorMessage());
		} catch (Exception exc) {
			setCursor(defaultCursor);
			handleExceptionPublic(new PMInternalException(exc));
		}
	}

	/**
	 * Asks for confirmation and removes the selected performance warehouse entry
	 * from the navigator tree.
	 */
	private void deletePerformanceWarehouse() {
		// Confirms with message 18 and then removes only the navigator entry; the database and the
		// dispatcher registry are not touched here. If a platform folder is selected, the entry is
		// found by the name stored from the selected table row.
		MessageBox msgBox = new MessageBox(this, PWHMainWindow.resPWH_NLS_MSG, MessageBox.PWH);
		int messageBoxResponse = msgBox.showMessageBox(18, MessageBox.STYLE_YESNO, MessageBox.ICON_WARNING);
		repaint();
		validate();

		if (messageBoxResponse == 0) {
			GUITreeNode curNode = (GUITreeNode)navigatorTree.getLastSelectedPathComponent();
			String nodeObjectType = curNode.getObjectType();

			if (nodeObjectType.equalsIgnoreCase("PWH_M_UWO_E") ||  //$NON-NLS-1$
					nodeObjectType.equalsIgnoreCase("PWH_M_ZOS_E")) { //$NON-NLS-1$

				deletePerformanceWarehouse(curNode);
			} else if (nodeObjectType.equalsIgnoreCase("PWH_M_UWO_F") ||  //$NON-NLS-1$
					nodeObjectType.equalsIgnoreCase("PWH_M_ZOS_F")) { //$NON-NLS-1$

				String nodeUserObject = theApplicationState.getObjectName();
				if (nodeUserObject != null) {
					GUITreeNode node = curNode.getChildByName(nodeUserObject);
					if (node != null) {
						deletePerformanceWarehouse(node);
					}
				}
			}
		}
	}

	/**
	 * The node is removed from the navigator tree. It is removed also from the corresponding
	 * root node. If no more pwh node objects are attached to the root node
	 * the root node is deleted.
	 *
	 * @param node
	 */
	private void deletePerformanceWarehouse(GUITreeNode node) {

		// After removing the entry, the platform folder is removed as well if it has no entries
		// left, and its field is set to null so addPwhNodeToNavigatorTree creates a new folder
		// next time. Selection then moves to the tree root, or to the remaining folder.
		DefaultTreeModel treemodel = (DefaultTreeModel) navigatorTree.getModel();
		GUITreeNode rootNode = (GUITreeNode) node.getParent();
		GUITreeNode newSelNode = null;
		navigatorTree.setSelectionPath(new TreePath(node));

		if (node.getObjectType().equals("PWH_M_ZOS_E")) { //$NON-NLS-1$
			treemodel.removeNodeFromParent(node);
			if (rootNode.getChildCount() == 0) {
				treemodel.removeNodeFromParent(zosTreeRoot);
				zosTreeRoot = null;
				newSelNode = navigatorTreeRoot;
			} else {
				newSelNode = zosTreeRoot;
			}
		} else if (node.getObjectType().equals("PWH_M_UWO_E")) { //$NON-NLS-1$
			treemodel.removeNodeFromParent(node);
			if (rootNode.getChildCount() == 0) {
				treemodel.removeNodeFromParent(uwoTreeRoot);
				uwoTreeRoot = null;
				newSelNode = navigatorTreeRoot;
			} else {
				newSelNode = uwoTreeRoot;
			}
		}

		TreePath selPath = new TreePath(newSelNode.getPath());
		navigatorTree.setSelectionPath(selPath);
		navigatorTree.scrollPathToVisible(selPath);
		navigatorTree.requestFocus();
	}

	/**
	 * Closes all connections, stores the window settings and the navigator tree
	 * and disposes the window.
	 */
	public void dispose() {

		// Delete Connections
		closeAllConnections();

		// Store Table Props
		theLayouter.makeTableSettingsPermanent();
		// The divider position is stored under the window's persistence key; restoreUserSettings
		// reads it back at the next start.
		PersistenceHandler.setPersistentObject(windowPersistenceKey, "MAINWINDOWSPLITPANEPOS", new Integer(splitPane.getDividerLocation())); //$NON-NLS-1$

		// write left navigator tree
		try {
			// Walks the whole tree breadth-first and rebuilds each node's XML element. Warehouse
			// entries whose row is currently visible get visible="true", which initNavigatorTree
			// uses to expand them again. A failure here is only traced, and super.dispose still
			// runs.
			Enumeration e = navigatorTreeRoot.breadthFirstEnumeration();
			while (e.hasMoreElements()) {

				GUITreeNode curNode = (GUITreeNode) e.nextElement();
				TreePath treePath = new TreePath(curNode.getPath());
				curNode.createXmlElement();

				boolean isVisible = navigatorTree.isVisible(treePath);
				boolean isPWHNode = curNode.getObjectType().equals("PWH_M_UWO_E") || //$NON-NLS-1$
						curNode.getObjectType().equals("PWH_M_ZOS_E"); //$NON-NLS-1$

				if (isVisible && isPWHNode) {
					curNode.getXmlElement().setAttribute("visible", "true"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}

			// The document is stored under "performance_warehouses", the same name
			// initNavigatorTree loads at startup.
			XMLHandler.save(navigatorTreeRoot.getXmlElement(), "performance_warehouses"); //$NON-NLS-1$

		} catch (Exception exc) {
			TraceRouter.println(TraceRouter.PWH, TraceRouter.ERROR, exc.toString());
		}

		super.dispose();
	}

	/**
	 * Starts the execution of the selected object.
	 */
	private void execute() {
		// A query opens the execute-query dialog. A process first passes the uwo precheck when its
		// dispatcher is a UwoDispatcher, then triggers an information message 1112 when the server
		// status is not 1, then shows the scheduler. The process is executed only when the
		// scheduler closes with OK, and message 19 confirms it with two line-break parameters.
		try {
			Long pwhModelId = theApplicationState.getPwhModelId();
			Long childModelId = theApplicationState.getChildModelId();
			Long objectId = theApplicationState.getObjectId();
			PWHDispatcher theDispatcher = getTheDispatcher(pwhModelId);

			GUIEntity entity = theDispatcher.inspect(pwhModelId, childModelId, objectId);

			if (entity instanceof GUI_Query) {
				showExecuteQueryDialog(entity);
			} else if (entity instanceof GUI_Process) {
				GUI_Process theProcess = (GUI_Process)entity;

				if (theDispatcher instanceof UwoDispatcher) {
					if (isPossibleExecuteMpProcess(getUwoDispatcher(), theProcess, this) == false) {
						return;
					}
				}

				String pwhModelOwner = theDispatcher.getUserId(pwhModelId);
				String pwhModelDb = theDispatcher.getSubsystem(pwhModelId);
				int pmServerStartColdWarm = theDispatcher.getPmServerStatus(pwhModelId);
				if (pmServerStartColdWarm != 1) {
					MessageBox msgDialog = null;
					msgDialog = new MessageBox(this, PWHMainWindow.resCONF_NLS_MSG, MessageBox.PWH);
					msgDialog.setCheckboxItem(MessageBox.NOTSHOWMSG_STRING);
					// Both information boxes offer a "do not show again" checkbox. Their unique
					// key combines model owner, database and message number, so the choice is
					// remembered per warehouse and per message.
					String messageboxKey = PWH_CONST.getInfoMsgBsfKey(pwhModelOwner, pwhModelDb, 1112);
					msgDialog.setUniqueKey(messageboxKey);
					msgDialog.showMessageBox(1112, MessageBox.ICON_INFORMATION);
				}
				SchedulerDialog dlg = new SchedulerDialog(PWHMainWindow.this);
				dlg.setLaunchedFromProcessPropertyWindow(false);
				dlg.setUserId(pwhModelOwner);
				dlg.setSubsystem(pwhModelDb);
				dlg.showDialog(new DefaultScheduleTranslator(theProcess));
				if (dlg.getCloseOption() == PWHDialog.OK_OPTION) {
					theDispatcher.execute(entity);
					Object[] objs = new Object[]{PWH_CONST.PWH_NL_STR, PWH_CONST.PWH_NL_STR};
					MessageBox msgBox = new MessageBox(PWHMainWindow.this, PWHMainWindow.resPWH_NLS_MSG, MessageBox.PWH);
					msgBox.setCheckboxItem(MessageBox.NOTSHOWMSG_STRING);
					String messageboxKey = PWH_CONST.getInfoMsgBsfKey(pwhModelOwner, pwhModelDb, 19);
					msgBox.setUniqueKey(messageboxKey);
					msgBox.showMessageBox(19, MessageBox.ICON_INFORMATION, objs);
				}
			}

			repaint();
			validate();
		} catch (DBE_Exception dbe) {
			setCursor(defaultCursor);
			showErrorMessageBox(dbe);
		} catch (Exception exc) {
			setCursor(defaultCursor);
			handleExceptionPublic(new PMInternalException(exc));
		}
	}
	
	/**
	 * Returns the printable panels.
	 * @see com.ibm.db2pm.framework.basic.CommonPMFrame#getPrintablePanels()
	 */
	public CommonISPrintPanels getPrintablePanels() {
		// This frame offers no printable panels.
		return null;
	}

	/**
	 * Converts the given entities into table rows, adding their key attributes.
	 */
	@SuppressWarnings("unchecked")	private Vector getTableData(Vector vectorData) {
		// Each entity's attribute table becomes the table row, with the five key columns added.
		// ApplicationState.set and the DisplayController row searches read these same column
		// names. Hashtable rejects null values, so every entity passed in needs all five keys and
		// its object type set.
		Hashtable hashRow = null;
		Vector newTableData = new Vector(vectorData.size());
		Iterator iterModels = vectorData.iterator();
		GUIEntity entity = null;

		while (iterModels.hasNext()) {
			entity = (GUIEntity) iterModels.next();

			hashRow = entity.getAttributes();
			hashRow.put("pwh_model_id", entity.getPwhModelId()); //$NON-NLS-1$
			hashRow.put("child_model_id", entity.getChildModelId()); //$NON-NLS-1$
			hashRow.put("parent_object_id", entity.getParentId()); //$NON-NLS-1$
			hashRow.put("object_id", entity.getObjectId()); //$NON-NLS-1$
			hashRow.put("object_type", entity.getObjectType()); //$NON-NLS-1$

			newTableData.add(hashRow);
		}
		return newTableData;
	}

	/**
	 * Returns the Dispatcher object used for ZOS access.
	 *
	 * @return The ZOS dispatcher.
	 */
	public Dispatcher getTheDispatcher() {
		return theZosDispatcher;
	}

	/**
	 * Returns the dispatcher to access all performance warehouse objects.
	 *
	 * @return The dispatcher.
	 */
	public PWHDispatcher getTheDispatcher(Long pwhModelId) {
		// Returns null for a model that is not connected. Callers take the pwh model id from the
		// current selection and expect a connected model.
		return (PWHDispatcher) theDispatcherRegistry.get(pwhModelId);
	}

	/**
	 * Returns the UwoDispatcher object used for UWO access.
	 *
	 * @return The UWO dispatcher.
	 */
	public UwoDispatcher getUwoDispatcher() {
		return theUwoDispatcher;
	}

	/**
	 * Getter for the Zos Dispatcher.
	 *
	 * @return The Dispatcher to communicate with a Zos database.
	 */
	public Dispatcher getZosDispatcher() {
		return theZosDispatcher;
	}

	/**
	 * Builds the navigator tree, the navigator table and the perspective tabs.
	 */
	private void initCentralPanel() {

		// A row height of 0 lets the cell renderer decide each row's height. The tree allows only
		// single selection, which the many getLastSelectedPathComponent calls in this frame rely
		// on.
		navigatorTree = new JTree();
		navigatorTree.setRowHeight(0);
		navigatorTree.setModel(null);
		navigatorTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		navigatorTree.setShowsRootHandles(false);
		navigatorTree.putClientProperty("JTree.lineStyle", "Angled"); //$NON-NLS-1$ //$NON-NLS-2$

		navigatorTree.setEditable(false);
		navigatorTree.setCellRenderer(new PWHTreeCellRenderer());

		navigatorTreeRoot = new GUITreeNode(PWH_NLS_CONST.NAVIGATOR_TREE_ROOT_NAME, true);
		navigatorTreeRoot.setObjectType("PWH_E"); //$NON-NLS-1$
		navigatorTreeModel = new DefaultTreeModel(navigatorTreeRoot);
		navigatorTree.setModel(navigatorTreeModel);

		// Stored warehouse entries are loaded into the new model before any listener is attached,
		// so building the tree fires no selection events.
		initNavigatorTree();

		navigatorTree.getAccessibleContext().setAccessibleName(PWH_NLS_CONST.ACC_PWH_MAIN_WIN_TREE);

		navigatorTree.addTreeSelectionListener(theEventHandler);
		navigatorTree.addMouseListener(theEventHandler);
		navigatorTree.addFocusListener(theEventHandler);

		leftScrollPane = new JScrollPane(navigatorTree);

		panelNavigatorTable = new JPanel(new BorderLayout());
		// The right side starts with the PWH_E layout and no data; showTable replaces it on the
		// first tree selection.
		rightScrollPane = theLayouter.getScrollPane("PWH_E"); //$NON-NLS-1$
		panelNavigatorTable.add(rightScrollPane, BorderLayout.CENTER);
		navigatorTable = theLayouter.getTable("PWH_E"); //$NON-NLS-1$

		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, leftScrollPane, panelNavigatorTable);
		// The initial divider is half the frame width; restoreUserSettings overrides it later when
		// a position has been stored.
		splitPane.setDividerLocation((int) (this.getSize().getWidth() / 2));
		splitPane.setContinuousLayout(true);
		splitPane.validate();
		// Both arrays have one slot per perspective, indexed by perspective numbers 0 to 3, and
		// filterNavigatorTree fills them as the user moves between tabs.
		visibleTreeNodes = new Hashtable[4];
		selectedTreeNodes = new String[4];

		tabbedPanePerspective = new JTabbedPane();
		tabPanelAnalyze = new JPanel(new GridBagLayout());
		tabPanelExpert = new JPanel(new GridBagLayout());
		tabPanelReport = new JPanel(new GridBagLayout());
		tabPanelTrace = new JPanel(new GridBagLayout());

		// The first tab added becomes the selected one, so the trace tab is selected until
		// setPwhPerspective below switches tabs.
		tabbedPanePerspective.add(PWH_NLS_CONST.PWH_PERSPECTIVE_TRACE, tabPanelTrace);
		tabbedPanePerspective.add(PWH_NLS_CONST.PWH_PERSPECTIVE_REPORT, tabPanelReport);
		tabbedPanePerspective.add(PWH_NLS_CONST.PWH_PERSPECTIVE_ANALYZE, tabPanelAnalyze);
		tabbedPanePerspective.add(PWH_NLS_CONST.PWH_PERSPECTIVE_EXPERT, tabPanelExpert);
		tabbedPanePerspective.getAccessibleContext().setAccessibleName(PWH_NLS_CONST.ACC_PWH_MAIN_WIN_TABBEDPANE);
		tabPanelAnalyze.getAccessibleContext().setAccessibleName(PWH_NLS_CONST.ACC_PWH_MAIN_WIN_PANE_ANALYSIS);
		tabPanelExpert.getAccessibleContext().setAccessibleName(PWH_NLS_CONST.ACC_PWH_MAIN_WIN_PANE_XPRT);
		tabPanelReport.getAccessibleContext().setAccessibleName(PWH_NLS_CONST.ACC_PWH_MAIN_WIN_PANE_RPTLD);
		tabPanelTrace.getAccessibleContext().setAccessibleName(PWH_NLS_CONST.ACC_PWH_MAIN_WIN_PANE_TRACE);

		// The change listener is attached before the expert tab is selected, so the tab switch
		// fires stateChanged, which places the split pane in that tab and sets the root label.
		// ApplicationState must already exist at this point, because stateChanged calls
		// menuBarState on it.
		tabbedPanePerspective.addChangeListener(theEventHandler);
		setPwhPerspective((short) 0);
		getContentPane().add(tabbedPanePerspective, BorderLayout.CENTER);
	}

	/**
	 * Sets up dispatchers, menus, tool bar, layouts and the central panel and shows the window.
	 */
	private void initialize() {

		try {
			// Default bounds of 800 by 600 at offset 50, 50 are used for the frame.
			setDefaultBounds(new Rectangle(50, 50, 800, 600));

			// Both dispatchers come from their factories at startup; newConnection later registers
			// one of them per connected model in the registry.
			theZosDispatcher = (Dispatcher) ZosControlFactory.getFactory().getDispatcher();
			theUwoDispatcher = (UwoDispatcher) UwoControlFactory.getFactory().getDispatcher();
			theDispatcherRegistry = new Hashtable(24);
			theEventHandler = new EventHandler();

			setIconImage(new ImageIcon(
					this.getClass().getResource("/perf-wh-16.gif")).getImage()); //$NON-NLS-1$

			setTitle(PWH_NLS_CONST.MAIN_WINDOW_TITLE);
			PWH_Environment pwhEnv = PWH_Environment.getInstance();
			pwhEnv.setup();

			// Menus and toolbar come before ApplicationState, whose constructor computes the
			// menus. The layouter is created and filled before initCentralPanel asks it for the
			// first table.
			initMenuBar();
			initToolBar();
			theApplicationState = new ApplicationState();
			theDisplayController = new DisplayController();
			theLayouter = new Layouter(theEventHandler, theEventHandler);
			theLayouter.setPersistenceKey(windowPersistenceKey);
			initLayouter();
			initCentralPanel();

			setStatusLineVisible(true);

			addActionListener(theEventHandler);
			// A stand-alone run does nothing on close by default, so closing goes through
			// windowClosing and the exit confirmation. Otherwise the frame is disposed on close.
			setDefaultCloseOperation(cmdLineStandAlone ? javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE : javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			addWindowListener(theEventHandler);

			restoreUserSettings();

			show();

		} catch (Exception e) {
			handleExceptionPublic(new PMInternalException(e));
		} finally {
			// Runs whether or not initialization succeeded, so the normal cursor is always
			// restored.
			setCursor(defaultCursor);
		}
	}

	/**
	 * Registers the table layouts of the right navigator section per object type.
	 */
	private void initLayouter() throws PMInternalException, SAXException {

		// One renderer is shared by every layout. Each layout is registered under an object type,
		// which showTable uses as the table key. The _RO types get the read-only table definitions
		// and the others the writable ones.
		PWHTableCellRenderer theCellRenderer = new PWHTableCellRenderer();

		theLayouter.addLayout("PWH_E", PWH_XML_CONST.TABLE_PWH_ENTITY, theCellRenderer); //$NON-NLS-1$
		theLayouter.addLayout("PWH_M_UWO_F", PWH_XML_CONST.TABLE_MODEL_UWO_FOLDER, theCellRenderer); //$NON-NLS-1$
		theLayouter.addLayout("PWH_M_UWO_E", PWH_XML_CONST.TABLE_MODEL_UWO_ENTITY, theCellRenderer); //$NON-NLS-1$
		theLayouter.addLayout("PWH_M_ZOS_F", PWH_XML_CONST.TABLE_MODEL_ZOS_FOLDER, theCellRenderer); //$NON-NLS-1$
		theLayouter.addLayout("PWH_M_ZOS_E", PWH_XML_CONST.TABLE_MODEL_ZOS_ENTITY, theCellRenderer); //$NON-NLS-1$

		theLayouter.addLayout("CONF_PG_F", CONF_XML_CONST.TABLE_PG_FOLDER, theCellRenderer); //$NON-NLS-1$
		theLayouter.addLayout("CONF_PG_E", CONF_XML_CONST.TABLE_PG_ENTITY_RW, theCellRenderer); //$NON-NLS-1$
		theLayouter.addLayout("CONF_P_F", CONF_XML_CONST.TABLE_P_FOLDER_RW, theCellRenderer); //$NON-NLS-1$
		theLayouter.addLayout("CONF_P_E", CONF_XML_CONST.TABLE_P_ENTITY_RW, theCellRenderer); //$NON-NLS-1$
		theLayouter.addLayout("CONF_S_F", CONF_XML_CONST.TABLE_S_FOLDER_RW, theCellRenderer); //$NON-NLS-1$

		theLayouter.addLayout("LOG_PE_F", LOG_XML_CONST.TABLE_PE_FOLDER, theCellRenderer); //$NON-NLS-1$

		theLayouter.addLayout("QRY_QG_F", QRY_XML_CONST.TABLE_QG_FOLDER, theCellRenderer); //$NON-NLS-1$
		theLayouter.addLayout("QRY_QG_E", QRY_XML_CONST.TABLE_QG_ENTITY_RW, theCellRenderer); //$NON-NLS-1$
		theLayouter.addLayout("QRY_Q_F", QRY_XML_CONST.TABLE_Q_FOLDER_RW, theCellRenderer); //$NON-NLS-1$

		theLayouter.addLayout("ROT_RG_F", ROT_XML_CONST.TABLE_RG_FOLDER, theCellRenderer); //$NON-NLS-1$
		theLayouter.addLayout("ROT_RG_E", ROT_XML_CONST.TABLE_RG_ENTITY_RW, theCellRenderer); //$NON-NLS-1$
		theLayouter.addLayout("ROT_RC_F", ROT_XML_CONST.TABLE_RC_FOLDER_RW, theCellRenderer); //$NON-NLS-1$
		theLayouter.addLayout("ROT_RC_E", ROT_XML_CONST.TABLE_RC_ENTITY_RW, theCellRenderer); //$NON-NLS-1$
		theLayouter.addLayout("ROT_RR_F", ROT_XML_CONST.TABLE_RR_FOLDER_RW, theCellRenderer); //$NON-NLS-1$

		theLayouter.addLayout("CONF_PG_E_RO", CONF_XML_CONST.TABLE_PG_ENTITY_RO, theCellRenderer); //$NON-NLS-1$
		theLayouter.addLayout("CONF_P_F_RO", CONF_XML_CONST.TABLE_P_FOLDER_RO, theCellRenderer); //$NON-NLS-1$
		theLayouter.addLayout("CONF_P_E_RO", CONF_XML_CONST.TABLE_P_ENTITY_RO, theCellRenderer); //$NON-NLS-1$
		theLayouter.addLayout("CONF_S_F_RO", CONF_XML_CONST.TABLE_S_FOLDER_RO, theCellRenderer); //$NON-NLS-1$
		theLayouter.addLayout("QRY_QG_E_RO", QRY_XML_CONST.TABLE_QG_ENTITY_RO, theCellRenderer); //$NON-NLS-1$
		theLayouter.addLayout("QRY_Q_F_RO", QRY_XML_CONST.TABLE_Q_FOLDER_RO, theCellRenderer); //$NON-NLS-1$
		theLayouter.addLayout("ROT_RG_E_RO", ROT_XML_CONST.TABLE_RG_ENTITY_RO, theCellRenderer); //$NON-NLS-1$
		theLayouter.addLayout("ROT_RC_F_RO", ROT_XML_CONST.TABLE_RC_FOLDER_RO, theCellRenderer); //$NON-NLS-1$
		theLayouter.addLayout("ROT_RC_E_RO", ROT_XML_CONST.TABLE_RC_ENTITY_RO, theCellRenderer); //$NON-NLS-1$
		theLayouter.addLayout("ROT_RR_F_RO", ROT_XML_CONST.TABLE_RR_FOLDER_RO, theCellRenderer); //$NON-NLS-1$

	}

	/**
	 * Builds the menu bar and the context popup menu.
	 */
	private void initMenuBar() throws SAXException, PMInternalException {

		// The menu bar is shown only when buildMenu reports success. The popup menu is parsed
		// separately from the MENU_SELECTED XML string, and the first child of the parsed document
		// holds its definition.
		if (buildMenu(PWH_XML_CONST.MENUBAR_PWH_MAIN_WINDOW)) {
			setMenuBarVisible(true);
		}

		ParserHandler parser = new ParserHandler();
		Element xmlHolderElement = (Element) parser.parseStream(new StringReader(PWH_XML_CONST.MENU_SELECTED)).getChildAt(0);
		xmlPopupMenu = new XMLPopupMenu(xmlHolderElement);
		xmlPopupMenu.addActionListener(theEventHandler);
	}

	/**
	 * Loads the stored performance warehouse entries into the navigator tree.
	 */
	private void initNavigatorTree() {

		// Loads the stored tree written by dispose. A load failure is only traced and leaves the
		// tree with just its root. The root element must be pwh_set; an element other than pwh
		// ends the loading, and then the visible entries are not restored.
		Root navigatorData = null;
		try {
			navigatorData = XMLHandler.loadForced("performance_warehouses"); //$NON-NLS-1$
		} catch (Exception exc) {
			TraceRouter.println(TraceRouter.PWH, TraceRouter.ERROR, exc.toString());
		}

		if (navigatorData != null) {
			vectorVisibleTreeNode = new Vector(16);
			Element rootElement = (Element)navigatorData.getChildAt(0);
			if (rootElement != null) {
				if (rootElement.getName() != null) {
					if (rootElement.getName().equalsIgnoreCase("pwh_set")) { //$NON-NLS-1$
						ListIterator li = rootElement.getElements();
						Element kid = null;
						while (li.hasNext()) {
							kid = (Element)li.next();
							if (kid.getName() != null) {
								if (kid.getName().equalsIgnoreCase("pwh")) { //$NON-NLS-1$
									initNavigatorTreeTagPwh(kid);
								} else {
									return;
								}
							} else {
								return;
							}
						}
						// The loaded XML is no longer needed once the nodes are built.
						navigatorData.removeChildren();

						Iterator iterNodeName = vectorVisibleTreeNode.iterator();
						while (iterNodeName.hasNext()) {
							GUITreeNode nodeName = (GUITreeNode) iterNodeName.next();

							// scrollPathToVisible expands every ancestor of a node marked visible,
							// which restores the expansion state saved by dispose.
							TreePath path = new TreePath(nodeName.getPath());
							navigatorTree.scrollPathToVisible(path);
						}
						vectorVisibleTreeNode.removeAllElements();
						vectorVisibleTreeNode = null;
					}
				}
			}
		}
	}

	/**
	 * Constructs a node and appends all kids ( which is the corresponding database name).
	 *
	 * @param dbEntry A Performance Warehouse entry as a Tree Node.
	 */
	public void initNavigatorTreeTagPwh(Element dbEntry) {

		// Reads one pwh element. The platform attribute must be mp or zos, ignoring case, and
		// otherwise the element is skipped. The matching platform folder is created and inserted
		// under the root, and each child element with a dbalias becomes an unconnected warehouse
		// entry.
		GUITreeNode rootNode = null;
		GUITreeNode childNode = null;
		String objectType = null;
		String localVisible = null;

		String connectToDb = null;

		String connectPlatform = dbEntry.getAttributeValue("platform"); //$NON-NLS-1$
		if (connectPlatform == null) {
			return;
		}
		if (connectPlatform.equalsIgnoreCase("mp") || //$NON-NLS-1$
				connectPlatform.equalsIgnoreCase("zos")) { //$NON-NLS-1$
			if (connectPlatform.equalsIgnoreCase("mp")) { //$NON-NLS-1$
				initUwoTreeRoot();
				rootNode = uwoTreeRoot;
				navigatorTreeModel.insertNodeInto(rootNode, navigatorTreeRoot, navigatorTreeRoot.computeChildPosition(rootNode));
				objectType = "PWH_M_UWO_E"; //$NON-NLS-1$
			} else if (connectPlatform.equalsIgnoreCase("zos")) { //$NON-NLS-1$
				initZosTreeRoot();
				rootNode = zosTreeRoot;
				navigatorTreeModel.insertNodeInto(rootNode, navigatorTreeRoot, navigatorTreeRoot.computeChildPosition(rootNode));
				objectType = "PWH_M_ZOS_E"; //$NON-NLS-1$
			}
		} else {
			return;
		}

		Element kid = null;
		ListIterator li = dbEntry.getElements();

		while (li.hasNext()) {
			kid = (Element)li.next();
			connectToDb = kid.getAttributeValue("dbalias"); //$NON-NLS-1$
			// A child without a dbalias ends the loop, so any later children of this element are
			// not loaded.
			if (connectToDb == null) {
				return;
			}
			childNode = new GUITreeNode(connectToDb);
			childNode.setObjectType(objectType);
			// Entries are inserted on the node directly, without tree model events, at the
			// position computeChildPosition gives.
			rootNode.insert(childNode, rootNode.computeChildPosition(childNode));

			localVisible = kid.getAttributeValue("visible"); //$NON-NLS-1$
			if (localVisible != null) {
				if (localVisible.equalsIgnoreCase("true")) { //$NON-NLS-1$
					vectorVisibleTreeNode.add(childNode);
				}
			}
		}
	}

	/**
	 * Builds the tool bar and keeps a reference to it.
	 */
	private void initToolBar() {

		// The toolbar is shown only when building it succeeds. The first XMLToolBar in the toolbar
		// content is kept, because enableToolBarMenuItem enables and disables its buttons.
		if (this.buildToolBar(PWH_XML_CONST.PRIMARY_TOOLBAR)) {
			this.setToolBarVisible(true);
		}

		// Retrieve the tool bar instance
		Iterator iter = this.getToolBarContent();
		JComponent component = null;
		while (iter.hasNext()) {
			component = (JComponent)iter.next();
			if (component instanceof XMLToolBar) {
				xmlToolBar = (XMLToolBar)component;
				break;
			}
		}
	}

	/**
	 * Constructs the root node for the mp performance warehouses.
	 */
	private void initUwoTreeRoot() {

		// The folder's type, PWH_M_UWO_F, is what stateSelectedMenu, valueChanged and the connect
		// and delete paths test for.
		uwoTreeRoot = new GUITreeNode(PWH_NLS_CONST.NAVIGATOR_UWO_TREE_ROOT_NAME, true);
		uwoTreeRoot.setObjectType("PWH_M_UWO_F"); //$NON-NLS-1$
	}

	/**
	 * Constructs the root node for the zos performance warehouses.
	 */
	private void initZosTreeRoot() {

		// The folder's type, PWH_M_ZOS_F, is what stateSelectedMenu, valueChanged and the connect
		// and delete paths test for.
		zosTreeRoot = new GUITreeNode(PWH_NLS_CONST.NAVIGATOR_ZOS_TREE_ROOT_NAME, true);
		zosTreeRoot.setObjectType("PWH_M_ZOS_F"); //$NON-NLS-1$
	}

	/**
	 * Connects to the given performance warehouse and replaces the selected node
	 * by the model tree of the new connection.
	 */
	protected void newConnection(String theUserName, String thePassword,
			String theDatabaseName, String theDriver, String theInstanceName, String theInstanceId)
	throws DBE_Exception, PWH_Exception {

		// Connects to the warehouse that is selected in the tree.
		Long pwhModelId = null;

		String thePwhType = theApplicationState.getObjectType();

		GUITreeNode parent = null;
		GUITreeNode curPwhModel = null;

		PWHDispatcher theDispatcher = null;
		DefaultTreeModel treemodel = (DefaultTreeModel) navigatorTree.getModel();

		GUITreeNode treeNodeToReplace = (GUITreeNode)navigatorTree.getLastSelectedPathComponent();

		// The JDBC URL prefix is added only when it is missing; for example the name SAMPLE
		// becomes the prefix followed by SAMPLE, while a full URL is used as given.
		String pwhUrl = "jdbc:db2:"; //$NON-NLS-1$
		if (!theDatabaseName.startsWith("jdbc:db2:")) { //$NON-NLS-1$
			pwhUrl = pwhUrl + theDatabaseName;
		} else {
			pwhUrl = theDatabaseName;
		}

		// Find the corresponding platform tree and dispatcher
		if (thePwhType.equals("PWH_M_UWO_E") ) { //$NON-NLS-1$
			parent = uwoTreeRoot;
			theDispatcher = theUwoDispatcher;
		} else if (thePwhType.equals("PWH_M_ZOS_E") ) { //$NON-NLS-1$
			parent = zosTreeRoot;
			theDispatcher = theZosDispatcher;
		} else {
			throw new PWH_Exception(null, "PWHMainWindow.newConnection: unknown connection type"); //$NON-NLS-1$
		}

		pwhModelId = theDispatcher.newPWHModel(theUserName, thePassword, pwhUrl, theDriver, theInstanceId);
		// The model is registered under its new id before the tree is changed, so getTheDispatcher
		// can resolve it as soon as the selection reaches the new subtree.
		theDispatcherRegistry.put(pwhModelId, theDispatcher);
		curPwhModel = theDispatcher.getModelTree(pwhModelId, pwhPerspective);

		// repaint parent branch in the navigator tree
		curPwhModel.setUserObject(theDatabaseName);

		String selectedDatabaseName = (String)treeNodeToReplace.getUserObject();
		// The connected subtree replaces the selected node only when that node's label equals the
		// database name, ignoring case; otherwise a PWH_Exception is raised.
		if (selectedDatabaseName.equalsIgnoreCase(theDatabaseName)) {

			// replace the unconnected node by the model tree
			treemodel.removeNodeFromParent(treeNodeToReplace);
			treemodel.insertNodeInto(curPwhModel, parent, parent.computeChildPosition(curPwhModel));

			TreePath selPath = null;
			selPath = new TreePath(curPwhModel.getPath());

			navigatorTree.setSelectionPath(selPath);
			navigatorTree.scrollPathToVisible(selPath);
			navigatorTree.requestFocus();
		} else {
			throw new PWH_Exception(null, "PWHMainWindow.newConnection: corrupted navigator tree selection"); //$NON-NLS-1$
		}
	}

	/**
	 * Sets the perspective and adds or selects the performance warehouse.
	 */
	public void newPerformanceWarehouse(
		String theUserName, 
		String thePassword, 
		String theDatabaseName,
		String theDriver, 
		String thePwhType, 
		boolean theConnectOnOff,
		short perspective,
		String theInstanceName,
		String theInstanceId) {

		// Switching the perspective first means any model tree built by the connection below
		// matches the new perspective.
		setPwhPerspective(perspective);
		newPerformanceWarehouse(theUserName, thePassword, theDatabaseName, theDriver, thePwhType, theConnectOnOff, theInstanceName, theInstanceId);
	}
	
	/**
	 * Check if pwh is already present in the navigator tree; if not, the navigator tree is extended by this node.
	 * The node is selected and, if connectOnOff is true and it is not yet connected, a connection is established.
	 */
	public void newPerformanceWarehouse(String theUserName, String thePassword, String theDatabaseName, String theDriver, String thePwhType, boolean theConnectOnOff, String theInstanceName, String theInstanceId) {

		GUITreeNode node = null;
		TreePath selPath = null;

		// search corresponding node
		Enumeration eNavigatorTreeNodes = null;
		// The condition holds only for a non-null name that is not empty.
		if (theDatabaseName != null && (theDatabaseName == null || theDatabaseName.length() != 0)) {
			// Searches the whole tree depth-first for a warehouse entry whose label equals the
			// name, ignoring case, so the same database is never added twice.
			eNavigatorTreeNodes = navigatorTreeRoot.depthFirstEnumeration();
			while (eNavigatorTreeNodes.hasMoreElements()) {
				GUITreeNode treeNode = (GUITreeNode) eNavigatorTreeNodes.nextElement();
				if ("PWH_M_UWO_E".equalsIgnoreCase(treeNode.getObjectType()) || //$NON-NLS-1$
						"PWH_M_ZOS_E".equalsIgnoreCase(treeNode.getObjectType())) { //$NON-NLS-1$

					if (treeNode.getUserObject().toString().equalsIgnoreCase(theDatabaseName)) {
						node = treeNode;
						break;
					}
				}
			}

			// add node if not found
			if (node == null) {
				node = new GUITreeNode(theDatabaseName, true);
				node.setObjectType(thePwhType);

				// Insert nodes in navigatorTree
				addPwhNodeToNavigatorTree(node);
			}

			// highlight node in navigator tree
			selPath = new TreePath(node.getPath());
			navigatorTree.setSelectionPath(selPath);
			navigatorTree.scrollPathToVisible(selPath);
			navigatorTree.requestFocus();

			// The node has already a reference to the model
			boolean nodeAlreadyConnected = (node.getPwhModelId() != null);
			// Connects only when asked to and when the entry has no model id yet. Missing
			// credentials open the connect dialog; otherwise newConnection is called directly and
			// its errors are shown here.
			if (theConnectOnOff && !nodeAlreadyConnected) {
				if (theUserName == null || thePassword == null) {
					PWHConnectDialog connectDialog = new PWHConnectDialog(PWHMainWindow.this);
					connectDialog.showDialog(true, theUserName, thePassword, theDatabaseName, theDriver, theInstanceName, theInstanceId);
				} else {
					try {
						newConnection(theUserName, thePassword, theDatabaseName, theDriver, theInstanceName, theInstanceId);
					} catch (DBE_Exception dbe) {
						showErrorMessageBox(dbe);
					} catch (Exception e) {
						handleExceptionPublic(e);
					}
				}
			}

		} else {
			// A null or empty name shows message 15 only for a zos warehouse; for other types
			// nothing happens.
			if ("PWH_M_ZOS_E".equals(thePwhType)) { //$NON-NLS-1$
				showErrorMessageBox(ResourceBundle.getBundle("com.ibm.db2pm.pwh.view.PWH_NLS_MSG"), 15); //$NON-NLS-1$
			}
		}
	}

	/**
	 * When the window is opened, the first tree row is selected if nothing is
	 * selected, and the navigator tree gets the focus.
	 * @param e
	 */
	protected void processWindowEvent(WindowEvent e) {
		// When the window first opens with nothing selected, the first tree row is selected and
		// the tree takes focus, so ApplicationState and the menus start from a real node.
		if (e.getID() == WindowEvent.WINDOW_OPENED) {
			if (navigatorTree.getSelectionModel().getSelectionCount() == 0) {
				navigatorTree.getSelectionModel().setSelectionPath(navigatorTree.getPathForRow(0));
			}
			navigatorTree.requestFocus();
		}

		super.processWindowEvent(e);
	}

	/**
	 * Reloads the table of the selected process execution or process folder.
	 */
	@SuppressWarnings("unchecked")	private void refreshFolder() {

		// For the log folder, its content is read again under its parent object id. For a single
		// log entry, the whole log is read with parent id 0 and shown in the log folder layout,
		// with focus moved to the table when it has rows. For a process folder, its table is
		// reloaded.
		try {
			Long pwhModelId = theApplicationState.getPwhModelId();
			Long childModelId = theApplicationState.getChildModelId();
			Long objectId = theApplicationState.getParentObjectId();
			String objectType = theApplicationState.getObjectType();
			PWHDispatcher theDispatcher = getTheDispatcher(pwhModelId);

			setCursor(waitCursor);

			if (objectType.equals("LOG_PE_F")) { //$NON-NLS-1$
				@SuppressWarnings("rawtypes")				Vector vector = theDispatcher.retrieve(pwhModelId, childModelId, objectId, pwhPerspective);
				showTable(objectType, getTableData(vector));
				vector.clear();
			}

			if (objectType.equals("LOG_PE_E")) { //$NON-NLS-1$
				@SuppressWarnings("rawtypes")				Vector vector = theDispatcher.retrieve(pwhModelId, childModelId, new Long(0), pwhPerspective);
				navigatorTree.requestFocus();
				showTable("LOG_PE_F", getTableData(vector)); //$NON-NLS-1$
				if (!(navigatorTable.getModel().getRowCount() == 0)) {
					navigatorTable.requestFocus();
				}
				vector.clear();
			} else if (objectType.equals("CONF_P_F")) { //$NON-NLS-1$
				@SuppressWarnings("rawtypes")				Vector vector = theDispatcher.retrieve(pwhModelId, childModelId, objectId, pwhPerspective);
				showTable(objectType, getTableData(vector));
				vector.clear();
			}

			setCursor(defaultCursor);
		} catch (DBE_Exception dbe) {
			setCursor(defaultCursor);
			showErrorMessageBox(dbe.getDatabaseErrorMessage());
		} catch (Exception exc) {
			setCursor(defaultCursor);
			handleExceptionPublic(new PMInternalException(exc));
		}
	}

	/**
	 * Updates the navigator to reflect a renamed object.
	 * @param object The renamed object.
	 */
	public void renameObject(GUIEntity object) {

		// the navigator tree is modified to reflect the renamed object.
		String name = null;
		// The new name is taken from the attribute that holds the name for each type, for example
		// P_NAME for a process. Other types pass a null name.
		if (object instanceof GUI_ProcessGroup) {
			name = object.getString("PG_NAME"); //$NON-NLS-1$
		} else if (object instanceof GUI_Process) {
			name = object.getString("P_NAME"); //$NON-NLS-1$
		} else if (object instanceof GUI_RotGroup) {
			name = object.getString("RG_NAME"); //$NON-NLS-1$
		} else if (object instanceof GUI_RotCluster) {
			name = object.getString("RC_NAME"); //$NON-NLS-1$
		} else if (object instanceof GUI_RotRot) {
			name = object.getString("RR_NAME"); //$NON-NLS-1$
		} else if (object instanceof GUI_QueryGroup) {
			name = object.getString("QG_NAME"); //$NON-NLS-1$
		} else if (object instanceof GUI_Query) {
			name = object.getString("Q_NAME"); //$NON-NLS-1$
		}

		theDisplayController.updateAfterRename(object.getPwhModelId(), object.getChildModelId(), object.getParentId(), object.getObjectId(), name);
	}

	/**
	 * Restores the stored divider location of the split pane.
	 */
	private void restoreUserSettings() {
		// Restores the divider position saved by dispose, or uses half the frame width when none
		// was saved.
		Integer dividerLocation = (Integer)PersistenceHandler.getPersistentObject(windowPersistenceKey, "MAINWINDOWSPLITPANEPOS"); //$NON-NLS-1$
		if (dividerLocation != null) {
			splitPane.setDividerLocation(dividerLocation.intValue());
		} else {
			splitPane.setDividerLocation((int)(this.getSize().getWidth() / 2));
		}
	}

	private void setupHelpSystem() {
	}

	/**
	 * Only ROT clusters and ROT entries open the analysis dialog, which receives the current
	 * perspective; other selections do nothing.
	 */
	private void showAnalyzeDialog() {

		try {
			Long pwhModelId = theApplicationState.getPwhModelId();
			Long childModelId = theApplicationState.getChildModelId();
			Long parentObjectId = theApplicationState.getObjectId();
			PWHDispatcher theDispatcher = getTheDispatcher(pwhModelId);

			GUIEntity entity = theDispatcher.inspect(pwhModelId, childModelId, parentObjectId);

			// show other dialogs
			if (entity instanceof GUI_RotCluster || entity instanceof GUI_RotRot) {
				ROTAnalysisDialog dialog = new ROTAnalysisDialog(PWHMainWindow.this, entity);
				dialog.setVisible(pwhPerspective);
				dialog.showDialog(false, entity);
			}

		} catch (Exception exc) {
			handleExceptionPublic(new PMInternalException(exc));
		}
	}

	/**
	 * Shows the copy dialog for the selected object.
	 */
	protected void showCopyDialog() {

		// The selected object is read from the database and the copy dialog for its runtime type
		// is opened. Only the process and step copy dialogs receive the current perspective.
		try {
			Long pwhModelId = theApplicationState.getPwhModelId();
			Long childModelId = theApplicationState.getChildModelId();
			Long parentObjectId = theApplicationState.getObjectId();
			PWHDispatcher theDispatcher = getTheDispatcher(pwhModelId);

			GUIEntity entity = theDispatcher.inspect(pwhModelId, childModelId, parentObjectId);

			// show other dialogs
			if (entity instanceof GUI_ProcessGroup) {
				PWHCopyProcessGroupDialog processGroupCopyDialog = new PWHCopyProcessGroupDialog(PWHMainWindow.this);
				processGroupCopyDialog.showDialog(true, (GUI_ProcessGroup) entity);
			} else if (entity instanceof GUI_Process) {
				PWHCopyProcessDialog processPropertyDialog = new PWHCopyProcessDialog(PWHMainWindow.this);
				processPropertyDialog.showDialog(true, (GUI_Process) entity, pwhPerspective);
			} else if (entity instanceof GUI_Step) {
				PWHCopyStepDialog copyStepDialog = new PWHCopyStepDialog(PWHMainWindow.this);
				copyStepDialog.showDialog(true, (GUI_Step) entity, pwhPerspective);
			} else if (entity instanceof GUI_RotGroup) {
				PWHCopyRotGroupDialog copyRotGroupDialog = new PWHCopyRotGroupDialog(PWHMainWindow.this);
				copyRotGroupDialog.showDialog(true, (GUI_RotGroup) entity);
			} else if (entity instanceof GUI_RotCluster) {
				PWHCopyRotClusterDialog copyRotClusterDialog = new PWHCopyRotClusterDialog(PWHMainWindow.this);
				copyRotClusterDialog.showDialog(true, (GUI_RotCluster) entity);
			} else if (entity instanceof GUI_RotRot) {
				PWHCopyRotDialog copyRotDialog = new PWHCopyRotDialog(PWHMainWindow.this);
				copyRotDialog.showDialog(true, (GUI_RotRot) entity);
			} else if (entity instanceof GUI_QueryGroup) {
				PWHCopyQueryGroupDialog copyQueryDialog = new PWHCopyQueryGroupDialog(PWHMainWindow.this);
				copyQueryDialog.showDialog(true, (GUI_QueryGroup) entity);
			} else if (entity instanceof GUI_Query) {
				PWHCopyQueryDialog copyQueryDialog = new PWHCopyQueryDialog(PWHMainWindow.this);
				copyQueryDialog.showDialog(true, (GUI_Query) entity);
			}
		} catch (Exception exc) {
			handleExceptionPublic(new PMInternalException(exc));
		}
	}

	/**
	 * The selected folder type decides which create dialog opens; other types do nothing.
	 */
	protected void showCreateDialog() {

		try {
			String objectType = theApplicationState.getObjectType();

			if (objectType.equals("CONF_PG_F") ) { //$NON-NLS-1$
				showCreateProcessGroupDialog();
			} else if (objectType.equals("CONF_P_F") ) { //$NON-NLS-1$
				showCreateProcessDialog();
			} else if (objectType.equals("CONF_S_F") ) { //$NON-NLS-1$
				showCreateStepDialog();
			} else if (objectType.equals("ROT_RG_F")) { //$NON-NLS-1$
				showCreateRotGroupDialog();
			} else if (objectType.equals("ROT_RC_F")) { //$NON-NLS-1$
				showCreateRotClusterDialog();
			} else if (objectType.equals("ROT_RR_F")) { //$NON-NLS-1$
				showCreateRotDialog();
			} else if (objectType.equals("QRY_QG_F")) { //$NON-NLS-1$
				showCreateQueryGroupDialog();
			} else if (objectType.equals("QRY_Q_F")) { //$NON-NLS-1$
				showCreateQueryDialog();
			}

		} catch (Exception exc) {
			handleExceptionPublic(new PMInternalException(exc));
		}
	}

	/**
	 * Unlike the other create dialogs, the new process is built by the dispatcher, with the
	 * folder's parent object id as parent.
	 */
	private void showCreateProcessDialog() {
		try {
			Long pwhModelId = theApplicationState.getPwhModelId();
			Long objectId = theApplicationState.getParentObjectId();
			Long childModelId = theApplicationState.getChildModelId();

			PWHDispatcher theDispatcher = getTheDispatcher(pwhModelId);
			GUI_Process process = (GUI_Process) theDispatcher.createGuiEntity(pwhModelId, childModelId, objectId);

			PWHProcessPropertyDialog processPropertyDialog = new PWHProcessPropertyDialog(PWHMainWindow.this);
			processPropertyDialog.showDialog(true, process);

		} catch (Exception exc) {
			handleExceptionPublic(new PMInternalException(exc));
		}
	}

	/**
	 * The new group gets the folder's keys, with the folder's parent object id as its parent id.
	 * The property dialog then edits and creates it.
	 */
	private void showCreateProcessGroupDialog() {

		try {
			Long pwhModelId = theApplicationState.getPwhModelId();
			Long objectId = theApplicationState.getParentObjectId();
			Long childModelId = theApplicationState.getChildModelId();

			GUI_ProcessGroup processGroup = new GUI_ProcessGroup();
			processGroup.setPwhModelId(pwhModelId);
			processGroup.setParentId(objectId);
			processGroup.setChildModelId(childModelId);
			PWHProcessGroupPropertyDialog processGroupPropertyDialog = new PWHProcessGroupPropertyDialog(PWHMainWindow.this);
			processGroupPropertyDialog.showDialog(true, processGroup);
		} catch (Exception exc) {
			handleExceptionPublic(new PMInternalException(exc));
		}
	}

	/**
	 * The query gets the folder's keys, with the folder's parent object id as parent, and is
	 * passed both to the dialog constructor and to showDialog.
	 */
	private void showCreateQueryDialog() {

		try {
			Long pwhModelId = theApplicationState.getPwhModelId();
			Long objectId = theApplicationState.getParentObjectId();
			Long childModelId = theApplicationState.getChildModelId();

			GUI_Query query = new GUI_Query();
			query.setPwhModelId(pwhModelId);
			query.setParentId(objectId);
			query.setChildModelId(childModelId);
			PWHQueryPropertyDialog queryPropertyDialog = new PWHQueryPropertyDialog(PWHMainWindow.this, query);
			queryPropertyDialog.showDialog(true, query);
		} catch (Exception exc) {
			handleExceptionPublic(new PMInternalException(exc));
		}
	}

	private void showCreateQueryGroupDialog() {

		try {
			Long pwhModelId = theApplicationState.getPwhModelId();
			Long objectId = theApplicationState.getParentObjectId();
			Long childModelId = theApplicationState.getChildModelId();

			GUI_QueryGroup queryGroup = new GUI_QueryGroup();
			queryGroup.setPwhModelId(pwhModelId);
			queryGroup.setParentId(objectId);
			queryGroup.setChildModelId(childModelId);
			PWHQueryGroupPropertyDialog queryGroupPropertyDialog = new PWHQueryGroupPropertyDialog(PWHMainWindow.this);
			queryGroupPropertyDialog.showDialog(true, queryGroup);
		} catch (Exception exc) {
			handleExceptionPublic(new PMInternalException(exc));
		}
	}

	/**
	 * The cluster gets the folder's keys, with the folder's parent object id as parent, and is
	 * passed both to the dialog constructor and to showDialog.
	 */
	private void showCreateRotClusterDialog() {

		try {
			Long pwhModelId = theApplicationState.getPwhModelId();
			Long objectId = theApplicationState.getParentObjectId();
			Long childModelId = theApplicationState.getChildModelId();

			GUI_RotCluster rotCluster = new GUI_RotCluster();
			rotCluster.setPwhModelId(pwhModelId);
			rotCluster.setParentId(objectId);
			rotCluster.setChildModelId(childModelId);
			PWHRotClusterPropertyDialog rotClusterPropertyDialog = new PWHRotClusterPropertyDialog(PWHMainWindow.this, rotCluster);
			rotClusterPropertyDialog.showDialog(true, rotCluster);
		} catch (Exception exc) {
			handleExceptionPublic(new PMInternalException(exc));
		}
	}

	/**
	 * The ROT entry gets the folder's keys, with the folder's parent object id as parent, and is
	 * passed both to the dialog constructor and to showDialog.
	 */
	private void showCreateRotDialog() {

		try {
			Long pwhModelId = theApplicationState.getPwhModelId();
			Long objectId = theApplicationState.getParentObjectId();
			Long childModelId = theApplicationState.getChildModelId();

			GUI_RotRot rotRot = new GUI_RotRot();
			rotRot.setPwhModelId(pwhModelId);
			rotRot.setParentId(objectId);
			rotRot.setChildModelId(childModelId);
			PWHRotPropertyDialog rotPropertyDialog = new PWHRotPropertyDialog(PWHMainWindow.this, rotRot);
			rotPropertyDialog.showDialog(true, rotRot);
		} catch (Exception exc) {
			handleExceptionPublic(new PMInternalException(exc));
		}
	}

	/**
	 * The ROT group gets the folder's keys, with the folder's parent object id as parent, and is
	 * edited and created by its property dialog.
	 */
	private void showCreateRotGroupDialog() {

		try {
			Long pwhModelId = theApplicationState.getPwhModelId();
			Long objectId = theApplicationState.getParentObjectId();
			Long childModelId = theApplicationState.getChildModelId();

			GUI_RotGroup rotGroup = new GUI_RotGroup();
			rotGroup.setPwhModelId(pwhModelId);
			rotGroup.setParentId(objectId);
			rotGroup.setChildModelId(childModelId);
			PWHRotGroupPropertyDialog rotGroupPropertyDialog = new PWHRotGroupPropertyDialog(PWHMainWindow.this);
			rotGroupPropertyDialog.showDialog(true, rotGroup);
		} catch (Exception exc) {
			handleExceptionPublic(new PMInternalException(exc));
		}
	}

	/**
	 * A step can be created only when the dispatcher lists at least one step type for this process
	 * and perspective, and when altering the owning process is allowed. The temporary process
	 * carries the folder's parent object id as its object id for that check. Both refusals show
	 * message 1107.
	 */
	private void showCreateStepDialog() {
		try {
			Long pwhModelId = theApplicationState.getPwhModelId();
			Long childModelId = theApplicationState.getChildModelId();
			Long parentObjectId = theApplicationState.getParentObjectId();

			Vector vectorTypes = null;
			PWHDispatcher theDispatcher = getTheDispatcher(pwhModelId);
			vectorTypes = theDispatcher.getAvailableTypes(pwhModelId, childModelId, parentObjectId, pwhPerspective);

			if (vectorTypes.size() == 0) {
				showErrorMessageBox(resCONF_NLS_MSG, 1107);
			} else {
				GUI_Process tmpProcess = new GUI_Process();
				tmpProcess.setPwhModelId(pwhModelId);
				tmpProcess.setChildModelId(childModelId);
				tmpProcess.setObjectId(parentObjectId);

				if (theDispatcher.isPossibleAlter(tmpProcess)) {
					PWHCreateStepDialog createStepDialog = new PWHCreateStepDialog(PWHMainWindow.this);
					createStepDialog.showDialog(true, vectorTypes);
				} else {
					showErrorMessageBox(resCONF_NLS_MSG, 1107);
				}
			}
		} catch (Exception exc) {
			handleExceptionPublic(new PMInternalException(exc));
		}
	}

	/**
	 * Shows a raw text, such as a database error message, in an OK box with an error icon.
	 */
	private void showErrorMessageBox(String errorMessage) {

		MessageBox msgBox = new MessageBox(this, MessageBox.PWH);
		msgBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, errorMessage);
	}

	/**
	 * Shows the numbered message from the given bundle.
	 */
	private void showErrorMessageBox(ResourceBundle resMsgResourceBundle, int errorNumber) {

		MessageBox msgBox = new MessageBox(this, resMsgResourceBundle, MessageBox.PWH);
		msgBox.showMessageBox(errorNumber);
	}

	/**
	 * Shows the dialog for executing the given query.
	 * @param object The query to execute.
	 */
	public void showExecuteQueryDialog(GUIEntity object) {
		// The cast requires a query; any other entity raises an exception, which is reported
		// through handleExceptionPublic.
		try {
			PWHExecuteQueryDialog executeQueryDialog = new PWHExecuteQueryDialog(PWHMainWindow.this, (GUI_Query) object);
			executeQueryDialog.setVisible(pwhPerspective);
			executeQueryDialog.showDialog();
		} catch (Exception exc) {
			handleExceptionPublic(new PMInternalException(exc));
		}
	}

	/**
	 * Only log selections open the filter dialog, for the log model with object id 0. The folder
	 * is refreshed afterwards in every case, so the table shows the log again under the new
	 * filter.
	 */
	protected void showFilterDialog() {
		try {
			String objectType = theApplicationState.getObjectType();
			if (objectType.equals("LOG_PE_F") || //$NON-NLS-1$
					objectType.equals("LOG_PE_E")) { //$NON-NLS-1$
				GUI_LogModel filter = new GUI_LogModel();
				filter.setPwhModelId(theApplicationState.getPwhModelId());
				filter.setChildModelId(Dispatcher.LOG_MODEL_ID);
				filter.setObjectId(new Long(0L));
				PWHFilterProcessExecutionDialog filterDialog = new PWHFilterProcessExecutionDialog(PWHMainWindow.this);
				filterDialog.showDialog(true, filter, pwhPerspective);
			}
			refreshFolder();
		} catch (Exception exc) {
			handleExceptionPublic(new PMInternalException(exc));
		}
	}

	/**
	 * Reads the selected object again and opens the property dialog for its runtime type. For a
	 * process log, an existing progress dialog for the same key and perspective is brought to
	 * front instead of opening a second one. Any other type opens no dialog.
	 */
	protected void showPropertyDialog() {
		try {
			Long pwhModelId = theApplicationState.getPwhModelId();
			Long childModelId = theApplicationState.getChildModelId();
			Long parentObjectId = theApplicationState.getObjectId();
			PWHDispatcher theDispatcher = getTheDispatcher(pwhModelId);

			GUIEntity entity = theDispatcher.inspect(pwhModelId, childModelId, parentObjectId);

			// show other dialogs
			if (entity instanceof GUI_ProcessGroup) {
				PWHProcessGroupPropertyDialog processGroupPropertyDialog = new PWHProcessGroupPropertyDialog(PWHMainWindow.this);
				processGroupPropertyDialog.showDialog(true, (GUI_ProcessGroup) entity);
			} else if (entity instanceof GUI_Process) {
				PWHProcessPropertyDialog processPropertyDialog = new PWHProcessPropertyDialog(PWHMainWindow.this);
				processPropertyDialog.showDialog(true, (GUI_Process) entity);
			} else if (entity instanceof GUI_ConvertStep) {
				PWHConvertStepPropertyDialog convertStepPropertyDialog = new PWHConvertStepPropertyDialog(PWHMainWindow.this);
				convertStepPropertyDialog.showDialog(true, (GUI_ConvertStep) entity);
			} else if (entity instanceof GUI_LoadStepStatistics) {
				PWHLoadStatisticsStepPropertyDialog loadStatisticsStepPropertyDialog = new PWHLoadStatisticsStepPropertyDialog(PWHMainWindow.this);
				loadStatisticsStepPropertyDialog.showDialog(true, (GUI_LoadStepStatistics) entity);
			} else if (entity instanceof GUI_LoadStepAccountingSave) {
				PWHLoadAccountingSaveStepPropertyDialog loadAccountingSaveStepPropertyDialog = new PWHLoadAccountingSaveStepPropertyDialog(PWHMainWindow.this);
				loadAccountingSaveStepPropertyDialog.showDialog(true, (GUI_LoadStepAccountingSave) entity);
			} else if (entity instanceof GUI_ReportStep) {
				PWHReportStepPropertyDialog reportStepPropertyDialog = new PWHReportStepPropertyDialog(PWHMainWindow.this);
				reportStepPropertyDialog.showDialog(true, (GUI_ReportStep) entity);
			} else if (entity instanceof GUI_CrdStep) {
				PWHCrdStepPropertyDialog crdPropertyDialog = new PWHCrdStepPropertyDialog(PWHMainWindow.this);
				crdPropertyDialog.showDialog(true, (GUI_CrdStep) entity);
			} else if (entity instanceof GUI_ProcessLog) {
				PWHProcessExecutionProgressDialog executionProgress = (PWHProcessExecutionProgressDialog) PWHDialog.getDialog(pwhModelId, childModelId, entity.getDatabaseKey(), "ProcessExecutionProgressDialog", pwhPerspective); //$NON-NLS-1$
				if (executionProgress == null) {
					executionProgress = new PWHProcessExecutionProgressDialog(PWHMainWindow.this);
					executionProgress.showDialog(false, (GUI_ProcessLog) entity, pwhPerspective);
				} else {
					executionProgress.toFront();
					executionProgress.setLocationRelativeTo(PWHMainWindow.this);
				}
			} else if (entity instanceof GUI_RotGroup) {
				PWHRotGroupPropertyDialog rotGroupPropertyDialog = new PWHRotGroupPropertyDialog(PWHMainWindow.this);
				rotGroupPropertyDialog.showDialog(true, (GUI_RotGroup) entity);
			} else if (entity instanceof GUI_RotCluster) {
				PWHRotClusterPropertyDialog rotClusterPropertyDialog = new PWHRotClusterPropertyDialog(PWHMainWindow.this, (GUI_RotCluster) entity);
				rotClusterPropertyDialog.showDialog(true, (GUI_RotCluster) entity);
			} else if (entity instanceof GUI_RotRot) {
				PWHRotPropertyDialog rotPropertyDialog = new PWHRotPropertyDialog(PWHMainWindow.this, (GUI_RotRot) entity);
				rotPropertyDialog.showDialog(true, (GUI_RotRot) entity);
			} else if (entity instanceof GUI_PwhModel) {
				PWHPropertyDialog propertyDialog = new PWHPropertyDialog(PWHMainWindow.this);
				propertyDialog.showDialog(true, (GUI_PwhModel) entity );
			} else if (entity instanceof GUI_QueryGroup) {
				PWHQueryGroupPropertyDialog queryGroupPropertyDialog = new PWHQueryGroupPropertyDialog(PWHMainWindow.this);
				queryGroupPropertyDialog.showDialog(true, (GUI_QueryGroup) entity);
			} else if (entity instanceof GUI_Query) {
				PWHQueryPropertyDialog queryPropertyDialog = new PWHQueryPropertyDialog(PWHMainWindow.this, (GUI_Query) entity);
				queryPropertyDialog.showDialog(true, (GUI_Query) entity);
			} else if (entity instanceof GUI_LoadStep_UWO) {
				PWHUwoLoadStepPropertyDialog uwoLoadStepPropertyDialog = new PWHUwoLoadStepPropertyDialog(PWHMainWindow.this);
				uwoLoadStepPropertyDialog.showDialog(true, (GUI_LoadStep_UWO) entity);
			} else if (entity instanceof GUI_ReportStep_UWO) {
				PWHUwoReportStepPropertyDialog uwoReportStepPropertyDialog = new PWHUwoReportStepPropertyDialog(PWHMainWindow.this);
				uwoReportStepPropertyDialog.showDialog(true, (GUI_ReportStep_UWO) entity);
			} else if (entity instanceof GUI_CRDStep_UWO) {
				PWHUwoCrdStepPropertyDialog uwoCrdStepPropertyDialog = new PWHUwoCrdStepPropertyDialog(PWHMainWindow.this);
				uwoCrdStepPropertyDialog.showDialog(true, (GUI_CRDStep_UWO) entity);
			} else if (entity instanceof GUI_CatcopyStep_UWO) {
				PWHUwoCatCopyStepPropertyDialog uwoCatcopyStepPropertyDialog = new PWHUwoCatCopyStepPropertyDialog(PWHMainWindow.this);
				uwoCatcopyStepPropertyDialog.showDialog(true, (GUI_CatcopyStep_UWO) entity);
			}

			// After the dialog call returns, the object is read again and the matching table row
			// gets its current attributes, so edits made in the dialog show in the table.
			GUIEntity updatedGui =  theDispatcher.inspect(pwhModelId, childModelId, parentObjectId);
			theDisplayController.updateAfterAlter(pwhModelId, childModelId, parentObjectId, updatedGui.getAttributes());
		} catch (Exception exc) {
			handleExceptionPublic(new PMInternalException(exc));
		}
	}

	/**
	 * Shows the rename dialog for the selected object if it may be renamed.
	 */
	protected void showRenameDialog() {
		// Rename is offered only when the dispatcher allows it. A process that may not be renamed
		// gets message 1106; other refused types get no message.
		try {
			Long pwhModelId = theApplicationState.getPwhModelId();
			Long childModelId = theApplicationState.getChildModelId();
			Long parentObjectId = theApplicationState.getObjectId();
			PWHDispatcher theDispatcher = getTheDispatcher(pwhModelId);

			GUIEntity entity = theDispatcher.inspect(pwhModelId, childModelId, parentObjectId);

			if (theDispatcher.isPossibleRename(entity)) {
				if (entity instanceof GUI_ProcessGroup) {
					PWHRenameProcessGroupDialog renameProcessGroupDialog = new PWHRenameProcessGroupDialog(PWHMainWindow.this);
					renameProcessGroupDialog.showDialog(true, (GUI_ProcessGroup) entity);
				} else if (entity instanceof GUI_Process) {
					PWHRenameProcessDialog renameProcessDialog = new PWHRenameProcessDialog(PWHMainWindow.this);
					renameProcessDialog.showDialog(true, (GUI_Process) entity);
				} else if (entity instanceof GUI_RotGroup) {
					PWHRenameRotGroupDialog renameRotGroupDialog = new PWHRenameRotGroupDialog(PWHMainWindow.this);
					renameRotGroupDialog.showDialog(true, (GUI_RotGroup) entity);
				} else if (entity instanceof GUI_RotCluster) {
					PWHRenameRotClusterDialog renameRotClusterDialog = new PWHRenameRotClusterDialog(PWHMainWindow.this);
					renameRotClusterDialog.showDialog(true, (GUI_RotCluster) entity);
				} else if (entity instanceof GUI_RotRot) {
					PWHRenameRotDialog renameRotDialog = new PWHRenameRotDialog(PWHMainWindow.this);
					renameRotDialog.showDialog(true, (GUI_RotRot) entity);
				} else if (entity instanceof GUI_QueryGroup) {
					PWHRenameQueryGroupDialog renameQueryGroupDialog = new PWHRenameQueryGroupDialog(PWHMainWindow.this);
					renameQueryGroupDialog.showDialog(true, (GUI_QueryGroup) entity);
				} else if (entity instanceof GUI_Query) {
					PWHRenameQueryDialog renameQueryDialog = new PWHRenameQueryDialog(PWHMainWindow.this);
					renameQueryDialog.showDialog(true, (GUI_Query) entity);
				}
			} else if (entity instanceof GUI_Process) {
				showErrorMessageBox(PWHMainWindow.resCONF_NLS_MSG, 1106);
			}
		} catch (Exception exc) {
			handleExceptionPublic(new PMInternalException(exc));
		}
	}

	/**
	 * Replaces the table of the right navigator section.
	 * @param tableKey
	 * @param tableData
	 */
	protected void showTable(String tableKey, Vector tableData) {

		// Removes the old table
		if (navigatorTable != null) {
			// Listeners are removed from the old table first, so that when Layouter returns the
			// same table instance for a key, each listener is still registered only once.
			rightScrollPane.removeMouseListener(theEventHandler);
			navigatorTable.removeFocusListener(theEventHandler);
			navigatorTable.removeMouseListener(theEventHandler);
			navigatorTable.getSelectionModel().removeListSelectionListener(theEventHandler);
		}

		rightScrollPane = theLayouter.getScrollPane(tableKey, tableData, true);
		panelNavigatorTable.removeAll();
		panelNavigatorTable.add(rightScrollPane, BorderLayout.CENTER);
		// Moving the divider by one pixel, validating and moving it back makes the split pane lay
		// out the newly inserted scroll pane.
		int divLoc = splitPane.getDividerLocation();
		splitPane.setDividerLocation(divLoc + 1);
		splitPane.validate();
		splitPane.setDividerLocation(divLoc);

		navigatorTable = theLayouter.getTable(tableKey);
		navigatorTable.addFocusListener(theEventHandler);
		navigatorTable.addMouseListener(theEventHandler);
		navigatorTable.getSelectionModel().addListSelectionListener(theEventHandler);

		rightScrollPane.addMouseListener(theEventHandler);

		// The focus order runs from the tree to the new table and then to the perspective tabs.
		navigatorTree.setNextFocusableComponent(navigatorTable);
		navigatorTable.setNextFocusableComponent(tabbedPanePerspective);
	}

	/**
	 * Parses the given exception for a pwh error message. If no error message
	 * could be extracted, the exception message is parsed.
	 *
	 * @param dbException
	 */
	private void showErrorMessageBox(DBE_Exception dbException) {

		// Three cases: without a bundle or with message id 0, the raw database message is shown;
		// with a bundle but no parameters, the numbered message is shown; otherwise the numbered
		// message is filled with the exception's parameters.
		int errorMessageId = dbException.getErrorMessageId();
		String errorMessageBundle = dbException.getErrorMessageBundle();
		Object[] errorMessageParameter = dbException.getErrorMessageParameter();

		if (errorMessageBundle == null || errorMessageId == 0) {
			showErrorMessageBox(dbException.getDatabaseErrorMessage());
		} else if (errorMessageParameter == null) {
			showErrorMessageBox(ResourceBundle.getBundle(errorMessageBundle), errorMessageId);
		} else {
			MessageBox msgBox = new MessageBox(this, ResourceBundle.getBundle(errorMessageBundle), MessageBox.PWH);
			msgBox.showMessageBox(errorMessageId, errorMessageParameter);
		}
	}

	/**
	 * Shows the connect dialog for the selected performance warehouse.
	 */
	private void showConnectDialog() {

		// Only warehouse entries and the two platform folders lead to the connect dialog. For a
		// folder, the entry named by the selected table row is selected in the tree first; for an
		// entry, its own label names the database. Credentials, driver and instance are left empty
		// for the user to fill in.
		String connectTo = null;
		TreePath selPath = null;

		GUITreeNode curNode = (GUITreeNode)navigatorTree.getLastSelectedPathComponent();
		String nodeObjectType = curNode.getObjectType();

		if ( nodeObjectType.equalsIgnoreCase("PWH_M_UWO_F") ||  //$NON-NLS-1$
				nodeObjectType.equalsIgnoreCase("PWH_M_ZOS_F") || //$NON-NLS-1$
				nodeObjectType.equalsIgnoreCase("PWH_M_UWO_E") || //$NON-NLS-1$
				nodeObjectType.equalsIgnoreCase("PWH_M_ZOS_E")) { //$NON-NLS-1$

			if (nodeObjectType.equalsIgnoreCase("PWH_M_UWO_F") ||  //$NON-NLS-1$
					nodeObjectType.equalsIgnoreCase("PWH_M_ZOS_F")) { //$NON-NLS-1$

				connectTo = theApplicationState.getObjectName();
				if (connectTo != null) {
					GUITreeNode node = curNode.getChildByName(connectTo);
					selPath = new TreePath(node.getPath());
					navigatorTree.setSelectionPath(selPath);
					navigatorTree.scrollPathToVisible(selPath);
					navigatorTree.requestFocus();
				}
			} else if (nodeObjectType.equalsIgnoreCase("PWH_M_UWO_E") ||  //$NON-NLS-1$
					nodeObjectType.equalsIgnoreCase("PWH_M_ZOS_E")) { //$NON-NLS-1$

				connectTo = (String) curNode.getUserObject();
			}

			PWHConnectDialog pwhConnectDialog = new PWHConnectDialog(PWHMainWindow.this);
			pwhConnectDialog.showDialog(true, null, null, connectTo, null, null, null);
		}
	}

	/**
	 * PWH allows to navigate along with different perspectives in the GUI.
	 * Dependend on the selected perspective the following items exist:
	 * select pwh and open it
	 * select pwh and close it
	 * select pwh and select object and open it
	 * select pwh and select object and close it
	 * select object of perspective a and select object of perspective b
	 * In all cases the respective node must be always visible for each perspective.
	 * This method rebuilds the model trees of all connected performance warehouses
	 * for the new perspective and restores the visible and selected nodes of that perspective.
	 * @param fromPerspective Comes from perspective.
	 * @param toPerspective Goes to perspective.
	 */
	private void filterNavigatorTree(short fromPerspective, short toPerspective) {

		// Rebuilds each connected model tree for the new perspective. Before that, it records
		// which nodes of the old perspective were visible and which one was selected, keyed by
		// their identifier strings, and afterwards it restores the new perspective's stored
		// expansion and selection. Unconnected entries are left as they are.
		try {
			GUITreeNode curNode = null;
			GUITreeNode newNode = null;
			GUITreeNode selectedNode = null;
			Hashtable fromVisibleTreeNodes = null;
			Hashtable curVisibleTreeNodes = null;
			TreePath path = null;
			boolean nodeSelected = false;

			fromVisibleTreeNodes = visibleTreeNodes[fromPerspective];
			curVisibleTreeNodes = visibleTreeNodes[toPerspective];

			// The per-perspective tables are created on first use with room for 128 entries each.
			if (fromVisibleTreeNodes == null) {
				fromVisibleTreeNodes = new Hashtable(128);
				visibleTreeNodes[fromPerspective] = fromVisibleTreeNodes;
			}

			if (curVisibleTreeNodes == null) {
				curVisibleTreeNodes = new Hashtable(128);
				visibleTreeNodes[toPerspective] = curVisibleTreeNodes;
			}

			// The snapshot of the perspective being left is rebuilt from scratch, so nodes that
			// were collapsed since the last visit are dropped from it.
			fromVisibleTreeNodes.clear();

			selectedTreeNodes[fromPerspective] = null;
			curNode = (GUITreeNode)navigatorTree.getLastSelectedPathComponent();
			if (curNode != null) {
				selectedTreeNodes[fromPerspective] = curNode.getIdentifierString();
			}

			// Both platform folders are handled; a folder that does not exist yet is null and is
			// skipped.
			GUITreeNode[] localRootTree = {uwoTreeRoot, zosTreeRoot};
			for (int i = 0; i < localRootTree.length; i++) {
				curNode = localRootTree[i];
				if (curNode != null) {
					@SuppressWarnings("unchecked")					Enumeration eRootNodes = curNode.children();
					while (eRootNodes.hasMoreElements()) {
						GUITreeNode curModelNode = (GUITreeNode) eRootNodes.nextElement();
						Long pwhModelId = curModelNode.getPwhModelId();
						if (pwhModelId != null) {
							@SuppressWarnings("unchecked")							Enumeration ePwhModelNodes = curModelNode.breadthFirstEnumeration();
							while (ePwhModelNodes.hasMoreElements()) {
								GUITreeNode pwhModelNode = (GUITreeNode)ePwhModelNodes.nextElement();
								path = new TreePath(pwhModelNode.getPath());
								if (navigatorTree.isVisible(path)) {
									fromVisibleTreeNodes.put(pwhModelNode.getIdentifierString(), ""); //$NON-NLS-1$
								}
							}

							// replaces the old model tree
							PWHDispatcher theDispatcher = (PWHDispatcher) theDispatcherRegistry.get(pwhModelId);
							// pwhPerspective already holds the new perspective, because
							// stateChanged sets it before calling this method.
							newNode = theDispatcher.getModelTree(pwhModelId, pwhPerspective);
							// The new subtree keeps the old entry's label, and replaces the old
							// subtree at the position computeChildPosition gives.
							newNode.setUserObject(curModelNode.getUserObject());
							navigatorTreeModel.removeNodeFromParent(curModelNode);

							int nextChildPosition = localRootTree[i].computeChildPosition(newNode);
							navigatorTreeModel.insertNodeInto(newNode, localRootTree[i], nextChildPosition); // new model tree replaces the previous

							// Making each direct child visible expands the new model node by one
							// level.
							@SuppressWarnings("unchecked")							Enumeration e = newNode.children();
							while (e.hasMoreElements()) {
								selectedNode = (GUITreeNode)e.nextElement();
								path = new TreePath(selectedNode.getPath());
								navigatorTree.scrollPathToVisible(path);
							}

							@SuppressWarnings("unchecked")							Enumeration eNextPwhModelNodes = newNode.breadthFirstEnumeration();
							while (eNextPwhModelNodes.hasMoreElements()) {
								// restores the nodes that were visible and selected when the target perspective was last shown
								selectedNode = (GUITreeNode)eNextPwhModelNodes.nextElement();
								path = new TreePath(selectedNode.getPath());
								// Nodes that were visible the last time this perspective was shown
								// are expanded to again, and the node that was selected then is
								// selected again.
								if (curVisibleTreeNodes.get(selectedNode.getIdentifierString()) != null) {
									navigatorTree.scrollPathToVisible(path);
								}

								if (selectedNode.getIdentifierString().equals(selectedTreeNodes[toPerspective])) {
									navigatorTree.setSelectionPath(path);
									nodeSelected = true;
								}
							}
						}
					}
				}
			}

			// When the stored selection does not exist in the new trees, the tree root is selected
			// so the table and menus still have a valid state.
			if (!nodeSelected) {
				path = new TreePath(navigatorTreeRoot.getPath());
				navigatorTree.setSelectionPath(path);
			}

		} catch (Exception en) {
			handleExceptionPublic(en);
		}
	}

	/**
	 * Defines the perspective for the right part of the client: 0 expert,
	 * 1 analysis, 2 report, 3 trace.
	 * @param perspectiveType
	 */
	public void setPwhPerspective(short perspectiveType) {

		// selecting the tab triggers the change listener, which switches the perspective
		if (perspectiveType == PWH_CONST.PWH_PERSPECTIVE_ANALYZE) {
			// Selecting a different tab fires stateChanged, which does the actual switch. If the
			// requested tab is already selected, no change event fires and only the focus moves.
			tabbedPanePerspective.setSelectedComponent(tabPanelAnalyze);
		} else if (perspectiveType == PWH_CONST.PWH_PERSPECTIVE_REPORT) {
			tabbedPanePerspective.setSelectedComponent(tabPanelReport);
		} else if (perspectiveType == PWH_CONST.PWH_PERSPECTIVE_TRACE) {
			tabbedPanePerspective.setSelectedComponent(tabPanelTrace);
		} else {
			tabbedPanePerspective.setSelectedComponent(tabPanelExpert);
		}

		tabbedPanePerspective.requestFocus();
	}

	/**
	 * This method is a specially tailored version of the exception handling in CommonPMFrame.
	 * It is used to find and display any exception embedded into a PMInternalException. The embedded exception  is
	 * then displayed via MessageBox instead of the typical 'internal error details dialog'.
	 */
	public void handleExceptionPublic(Throwable e) {

		// A PMInternalException whose wrapped PWH_Exception chain ends in a DBE_Exception is shown
		// as a database error message box. Every other case, and any failure while unwrapping,
		// goes to the frame's standard handling.
		try {
			Exception embeddedException = null;
			if ((e instanceof PMInternalException)) {
				embeddedException = ((PMInternalException) e).getOriginalException();
				if (embeddedException != null) {
					if (embeddedException instanceof PWH_Exception) {
						embeddedException = PWH_Exception.getLastExceptionInPwhExceptionStack((PWH_Exception) embeddedException);
						if (embeddedException != null) {
							if (embeddedException instanceof DBE_Exception) {
								showErrorMessageBox((DBE_Exception) embeddedException);
								return;
							}
						}
					}
				}
			}
			super.handleExceptionPublic(e);
		} catch (Exception exc) {
			super.handleExceptionPublic(e);
		}
	}

	/**
	 * Tests if a process node on UWO can be executed.
	 *
	 * @return true Process can be executed.
	 */
	public static boolean isPossibleExecuteMpProcess(UwoDispatcher theDispatcher, GUI_Process theProcess, PMFrame parentFrame)
	throws PWH_Exception, DBE_Exception {

		// Result 1 shows message 8020 and refuses execution. Result 2 or 3 opens the database
		// chooser and allows execution only if it closes with OK. Any other result allows
		// execution. parentFrame must be a PWHMainWindow, because it is cast to one for both
		// dialogs.
		short nodeIdAffectedByChangedDatabaseSetting = theDispatcher.isPossibleExecute(theProcess);
		PWHUwoDatabaseChooserDialog mpDatabaseChooserDialog = null;
		MessageBox msgDialog = null;

		if (nodeIdAffectedByChangedDatabaseSetting == 1) {
			msgDialog = new MessageBox((PWHMainWindow)parentFrame, PWHMainWindow.resCONF_NLS_MSG, MessageBox.PWH);
			msgDialog.showMessageBox(8020);
			return false;
		} else if (nodeIdAffectedByChangedDatabaseSetting == 2 || nodeIdAffectedByChangedDatabaseSetting == 3) {
			mpDatabaseChooserDialog = new PWHUwoDatabaseChooserDialog((PWHMainWindow)parentFrame);
			mpDatabaseChooserDialog.showDialog(theProcess);

			if (mpDatabaseChooserDialog.getCloseOption() == PWHDialog.OK_OPTION) {
				return true;
			} else {
				return false;
			}
		}

		return true;
	}
}

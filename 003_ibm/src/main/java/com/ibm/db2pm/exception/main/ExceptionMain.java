/*
 * Builds and runs a window for monitoring and configuring exception processing. A navigation tree
 * sits on the left of a horizontal split, and the right side is replaced with a table or list
 * whenever the tree selection changes; a system overview table sits below it in a vertical root
 * split. One EventHandler instance receives the actions, focus, keys, mouse, menu, popup and
 * window events plus threshold set model callbacks, and picks the "Selected" menu and popup that
 * match the focused component. Log and controller listeners mark or update the overview table, and
 * they queue that work with invokeLater when called off the event dispatch thread. Components are
 * built lazily by their getters, which register the shared handler, so initialize must load the
 * XML and create the handler before any getter runs. Divider positions, table settings, tree
 * collapse states and the selected row are saved under the frame key at dispose and read back when
 * the components are built.
 */
package com.ibm.db2pm.exception.main;

import com.ibm.db2pm.exception.config.ExceptionProcessingActivation;
import com.ibm.db2pm.exception.config.IntroDialog;
import com.ibm.db2pm.exception.config.ThresholdConfigurationWindow;
import com.ibm.db2pm.exception.config.ThresholdSetPropertiesDialog;
import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.exception.controller.ExceptionControllerAdapter;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModelListener;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModelManager;
import com.ibm.db2pm.exception.model.XPerNLS;
import com.ibm.db2pm.exception.model.log.EventExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.EventExceptionLogListener;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounter;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgr;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgrUwo;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgrZos;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCriteria;
import com.ibm.db2pm.exception.settings.ExceptionPropertiesDialog;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SimpleUIDModel;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.log.LOG_WIN;
import com.ibm.db2pm.services.swing.menu.XMLMenu;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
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
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Main window of XP
 * 
 */
public class ExceptionMain extends CommonPMFrame {
	/**
	 * Class-wide handler for the help action
	 */
	private class HelpAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public HelpAction() {
			super();
		}

		/**
		 * Bound to F1 via the "EXHELP" key in the input maps of the tree and most tables, so
		 * pressing F1 anywhere inside those components opens the help for this frame's help ID.
		 * Failures are passed to handleExceptionPublic instead of escaping from the Swing action.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				getPanelHelp();
			} catch (Exception excp) {
				handleExceptionPublic(excp);
			}
		}
	}

	/**
	 * Selecting one entry in any table changes the context
	 */
	private class TableSelectionListener implements ListSelectionListener {
		/**
		 * Kept because the ListSelectionEvent source is the selection model, not the table, and
		 * setSelectedMenu needs the table itself.
		 */
		private JTable imTable = null;

		TableSelectionListener(JTable table) {
			super();
			imTable = table;
		}

		public void valueChanged(ListSelectionEvent e) {
			try {
				// Reacts only to the final selection, not to intermediate drag steps, and only
				// while the table has focus; programmatic selections in a table without focus,
				// such as the first-row selection in insertDataIntoThresholdTable, therefore leave
				// the menus unchanged.
				if (e.getValueIsAdjusting() == false && imTable.hasFocus()) {
					getEventHandler().setSelectedMenu(imTable);
				}
			} catch (Exception e1) {
				// all errors ignored!, the menu isn't painted as selected. This
				// is ok.
			}
		}
	}

	/**
	 * Handles arriving exception and period log entries.
	 * 
	 * If entries of the event or periodic log are added or changed, this
	 * handler marks the corresponding subsystem in the System Overview Table.
	 * 
	 * @see EventExceptionLogListener
	 * @see PeriodicExceptionLogListener
	 */
	private class ExceptionLogEventHandler implements EventExceptionLogListener, PeriodicExceptionLogListener {

		/**
		 * Constructor
		 */
		ExceptionLogEventHandler() {
			// Registered with both the event exception log and the periodic exception log in
			// initialize and removed again in dispose.
			super();
		}

		/**
		 * This method is a obligatory part of the exception log interface, this
		 * method must be empty
		 */
		public void newLogEntries(ArrayList logEntries) {
			// don't add anything here, the method is needed and its empty
			// because the exception window can display only the entries for a
			// specific subsystem, which include subsystem information.
		}

		/**
		 * Handles new arrived event or periodic log entries by visually
		 * informing the user with an Exception Occured Icon.
		 */
		public void newLogEntries(Subsystem subsystem, TODCounter when, ArrayList logEntries) {
			// Without a time stamp nothing is marked. Otherwise one of the flags below becomes
			// true and is passed to the overview table controller, which decides which marker icon
			// appears for the subsystem.
			if (when == null) {
				return;
			}
			boolean event = false;
			boolean periodic = false;

			// I assume, only one type of entry (EventException or Periodic Log
			// entry) arrives and that at least one is contained in the ArrayList.
			// So its enough to test the first one.
			if (logEntries.get(0) instanceof EventExceptionLogEntry) {
				event = true;
			} else {
				periodic = true;
			}

			// don't mark the new exceptions, if the user already looks at the
			// corresponding log
			TreePath treePath = getTreeView().getSelectionPath();
			// The root node shows both logs and each log node shows its own log, so new entries
			// that are already on screen are not marked; the tree selection handler clears the
			// same markers when one of these nodes is selected.
			if (treePath != null) {
				ExceptionTreeNode etn = (ExceptionTreeNode) ((DefaultMutableTreeNode) treePath.getLastPathComponent())
						.getUserObject();
				if (etn.getClassID() == ExceptionTreeNode.ROOT_NODE_ID)
					return;
				if (etn.getClassID() == ExceptionTreeNode.EVENT_LOG_NODE_ID && event == true)
					return;
				if (etn.getClassID() == ExceptionTreeNode.PERIODIC_LOG_NODE_ID && periodic == true)
					return;
			}

			// The overview table model is only changed on the event dispatch thread: directly when
			// already there, otherwise through a SysOvwTableController queued as a Runnable.
			if (SwingUtilities.isEventDispatchThread()) {
				SysOvwTableController
						.exceptinOccured((SysOvwTableModel) getSysOverviewTable().getModel(), subsystem, event, periodic);
			} else {
				SysOvwTableController sotc = null;
				sotc = new SysOvwTableController((SysOvwTableModel) getSysOverviewTable().getModel(), subsystem, event,
						periodic);
				SwingUtilities.invokeLater(sotc);
			}
		}

		/**
		 * @see com.ibm.db2pm.exception.model.log.ExceptionLogListener#removedLogEntries(java.util.ArrayList)
		 */
		public void removedLogEntries(ArrayList logEntries) {

		}

		/**
		 * This method is a obligatory part of the exception log interface, this
		 * method must be empty
		 */
		public void changedLogEntries(ArrayList logEntries) {
			// don't add anything here, the method is needed and its empty
			// because the exception window can display only the entries for a
			// specific subsystem, which include subsystem information.
		}

		/**
		 * Handles changed log entries by showing the informing icon for the
		 * periodic log.
		 */
		public void changedLogEntries(Subsystem subsystem, TODCounter when, ArrayList logEntries) {
			// Changed entries always belong to the periodic log here, so only the periodic marker
			// is set (event false, periodic true), and it is skipped while the root or periodic
			// log node is selected.
			if (when == null) {
				return;
			}
			TreePath treePath = getTreeView().getSelectionPath();
			if (treePath != null) {
				ExceptionTreeNode etn = (ExceptionTreeNode) ((DefaultMutableTreeNode) treePath.getLastPathComponent())
						.getUserObject();
				if (etn.getClassID() == ExceptionTreeNode.ROOT_NODE_ID
						|| etn.getClassID() == ExceptionTreeNode.PERIODIC_LOG_NODE_ID)
					return;
			}
			if (SwingUtilities.isEventDispatchThread()) {
				SysOvwTableController
						.exceptinOccured((SysOvwTableModel) getSysOverviewTable().getModel(), subsystem, false, true);
			} else {
				SysOvwTableController sotc = null;
				sotc = new SysOvwTableController((SysOvwTableModel) getSysOverviewTable().getModel(), subsystem, false,
						true);
				SwingUtilities.invokeLater(sotc);
			}

		}
	}

	/**
	 * One instance per frame, created in initialize and attached to the frame, menu bar, tree,
	 * tables and lists; the popup map and the currently chosen popup are its only state.
	 */
	private class EventHandler implements ActionListener, FocusListener, KeyListener, MenuListener, MouseListener,
			PopupMenuListener, WindowListener, ThresholdConfigurationModelListener {
		/**
		 * The popup that matches the focused component; set by setSelectedMenu, shown by
		 * mousePopupTrigger and used by menuSelected. Null means no popup applies.
		 */
		private XMLPopupMenu imPopupSelected = null;

		/**
		 * Maps XML node IDs to built popup menus. From the code below, "10016" serves the system
		 * overview table, "10011" the event log, "10015" the periodic log, "10013" threshold set
		 * tables and leaf nodes, and "10012" the threshold folder nodes.
		 */
		private Hashtable imPopupMenus = null;

		/**
		 * Each popup is built from the XML element with the given ID, and this handler listens to
		 * it so chosen items come back through actionPerformed. The first missing element throws;
		 * the catch below reports it, so the remaining popups are not built and their map entries
		 * stay absent.
		 */
		EventHandler() {
			imPopupMenus = new Hashtable(10);
			Element xmlElement = null;
			XMLPopupMenu popupMenu = null;
			Root xPerXmlFile = getXPerXmlFile();
			try {
				xmlElement = null;
				xmlElement = (Element) xPerXmlFile.getNodeByID("10012");
				if (xmlElement == null)
					throw new PMInternalException("xmlElement == null");
				popupMenu = new XMLPopupMenu(xmlElement);
				popupMenu.addActionListener(this);
				popupMenu.addPopupMenuListener(this);
				imPopupMenus.put("10012", popupMenu);

				xmlElement = null;
				xmlElement = (Element) xPerXmlFile.getNodeByID("10013");
				if (xmlElement == null)
					throw new PMInternalException("xmlElement == null");
				popupMenu = new XMLPopupMenu(xmlElement);
				popupMenu.addActionListener(this);
				popupMenu.addPopupMenuListener(this);
				imPopupMenus.put("10013", popupMenu);

				xmlElement = null;
				xmlElement = (Element) xPerXmlFile.getNodeByID("10011");
				if (xmlElement == null)
					throw new PMInternalException("xmlElement == null");
				popupMenu = new XMLPopupMenu(xmlElement);
				popupMenu.addActionListener(this);
				popupMenu.addPopupMenuListener(this);
				imPopupMenus.put("10011", popupMenu);

				xmlElement = null;
				xmlElement = (Element) xPerXmlFile.getNodeByID("10015");
				if (xmlElement == null)
					throw new PMInternalException("xmlElement == null");
				popupMenu = new XMLPopupMenu(xmlElement);
				popupMenu.addActionListener(this);
				popupMenu.addPopupMenuListener(this);
				imPopupMenus.put("10015", popupMenu);

				xmlElement = null;
				xmlElement = (Element) xPerXmlFile.getNodeByID("10016");
				if (xmlElement == null)
					throw new PMInternalException("xmlElement == null");
				popupMenu = new XMLPopupMenu(xmlElement);
				popupMenu.addActionListener(this);
				popupMenu.addPopupMenuListener(this);
				imPopupMenus.put("10016", popupMenu);
			} catch (PMInternalException throwable) {
				handleExceptionPublic(throwable);
			}
		}

		/**
		 * Dispatches by event source: toolbar buttons, menu bar items, popup items, then threshold
		 * set changes. The trace lines are written at COMPLETE level only.
		 */
		public void actionPerformed(ActionEvent event) {
			Object eventSrc = event.getSource();
			String actionCmd = event.getActionCommand();
			TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "ExceptionMain.EventHandler.actionPerformed(...)"); //$NON-NLS-1$
			TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   ActionCommand: " + event.getActionCommand()); //$NON-NLS-1$
			TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   Parameter String:" + event.paramString()); //$NON-NLS-1$
			TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   Source: " + event.getSource()); //$NON-NLS-1$
			TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   Source Class Name: " + event.getSource().getClass().getName()); //$NON-NLS-1$
			TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   FocusOwner: " //$NON-NLS-1$
					+ KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() + "\n"); //$NON-NLS-1$
			// Argument 1 of the activation dialog lists the connected z/OS subsystems and 2 the
			// UWO ones; toolbar commands not handled here go to the frame's own actionPerformed.
			if (eventSrc instanceof XMLToolBar) {
				if (actionCmd.equalsIgnoreCase("toolbar.activate")) { //$NON-NLS-1$
					showExceptionProcessingActivationDialog(1);
					return;
				}
				if (actionCmd.equalsIgnoreCase("toolbar.uwo_activate")) { //$NON-NLS-1$
					showExceptionProcessingActivationDialog(2);
				}
				if (actionCmd.equalsIgnoreCase("toolbar.new")) { //$NON-NLS-1$
					showThresholdSetPropertiesDialog(null);
					return;
				}
				ExceptionMain.this.actionPerformed(event);
				return;
			}
			// Menu bar items whose command starts with "selected." come from the context-dependent
			// "Selected" menu and share their handling with the popup items.
			if (eventSrc instanceof XMLMenuBar) {
				if (actionCmd.startsWith("selected.")) { //$NON-NLS-1$
					selectedMenuItemPerformed(event);
					return;
				}
				if (actionCmd.equalsIgnoreCase("activation")) { //$NON-NLS-1$
					showExceptionProcessingActivationDialog(1);
					return;
				}
				if (actionCmd.equalsIgnoreCase("uwo_activation")) { //$NON-NLS-1$
					showExceptionProcessingActivationDialog(2);
				}
				if (actionCmd.equalsIgnoreCase("periodic.newthrsholdset")) { //$NON-NLS-1$
					showThresholdSetPropertiesDialog(null);
					return;
				}
				if (actionCmd.equalsIgnoreCase("settings")) { //$NON-NLS-1$
					showSettingsDialog();
					return;
				}
				ExceptionMain.this.actionPerformed(event);
				return;
			}
			// Popup menu items arrive as plain JMenuItem sources; only "selected." commands are
			// acted on and everything else is dropped.
			if (eventSrc instanceof JMenuItem) {
				if (actionCmd.startsWith("selected.")) { //$NON-NLS-1$
					selectedMenuItemPerformed(event);
				}
				return;
			}
			// After a threshold set is saved, inserted, updated or deleted, both set tables and
			// the tree are rebuilt, which discards the tree nodes, so the previous selection is
			// applied again.
			if (eventSrc instanceof ThresholdConfigurationModelManager || eventSrc instanceof String) {
				if ("Thresholds saved".equals(actionCmd) || "Threshold inserted".equals(actionCmd)
						|| "Threshold updated".equals(actionCmd) || "Threshold deleted".equals(actionCmd)) {

					// Read before the rebuild; if reselecting it leaves no selection, the
					// threshold root node is selected so the right pane still shows something.
					TreePath selTreePath = getTreeView().getSelectionPath();
					updateThdSetsTable();
					updateTreeViewThrdConfigurations();
					if (selTreePath != null) {
						getTreeView().setSelectionPath(selTreePath);
						if (getTreeView().getSelectionPath() == null) {
							selTreePath = new TreePath((getTreeNodeWithID(ExceptionTreeNode.THRESHOLD_ROOT_NODE_ID)
									.getTreeNode()).getPath());
							getTreeView().setSelectionPath(selTreePath);
						}
					}
				}
			}
		}

		public void focusLost(FocusEvent event) {
			// left empty

		}

		/**
		 * The menu and popup follow whichever registered component gains focus; the null check
		 * only guards the trace output, setSelectedMenu handles null itself.
		 */
		public void focusGained(FocusEvent event) {
			Component compWithFocus = event.getComponent();

			// show the required menu item...
			if (compWithFocus != null) {
				TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "ExceptionMain.focusGained:"); //$NON-NLS-1$
				TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   Focus owner value: " + compWithFocus.toString()); //$NON-NLS-1$
				TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, //$NON-NLS-1$
						"   Focus owner class name: " + compWithFocus.getClass().getName() + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			setSelectedMenu(compWithFocus);
		}

		public void menuCanceled(MenuEvent e) {

		}

		public void menuDeselected(MenuEvent e) {

		}

		/**
		 * Opening the exception processing menu refreshes the activation items, and opening the
		 * "Selected" menu runs the popup enabling logic with the current popup as source, so the
		 * menu bar items get the same enabled and checked state as the popup.
		 */
		public void menuSelected(MenuEvent e) {
			XMLMenu menu = (XMLMenu) e.getSource();

			if ("menu.exceptionprocessing".equalsIgnoreCase(menu.getActionCommand())) { //$NON-NLS-1$
				updateMenuAndToolBar();
			} else if ("menu.selected".equalsIgnoreCase(menu.getActionCommand())) { //$NON-NLS-1$
				PopupMenuEvent popupEvent = new PopupMenuEvent(imPopupSelected);
				popupMenuWillBecomeVisible(popupEvent);
			}
		}

		public void mouseEntered(MouseEvent event) {

		}

		public void mouseExited(MouseEvent event) {

		}

		/**
		 * Platforms differ on whether the popup trigger arrives on press or on release, so both
		 * handlers check isPopupTrigger.
		 */
		public void mousePressed(MouseEvent event) {
			// Pushing the mouse button (WITHOUT releasing) is an event, where
			// the popup menu should respond as well.
			if (event.isPopupTrigger()) {
				mousePopupTrigger(event);
			}
		}

		public void mouseReleased(MouseEvent event) {
			if (event.isPopupTrigger()) {
				mousePopupTrigger(event);
			}
		}

		/**
		 * Selects the row under the pointer before choosing the menu, because setSelectedMenu
		 * looks at the current selection. A click outside every row (row -1) shows nothing.
		 */
		public void mousePopupTrigger(MouseEvent event) {

			Component eventComponent = event.getComponent();

			// ...if it happened in the tree view and set the menu as requested
			if (eventComponent instanceof JTree && eventComponent == getTreeView()) {
				JTree treeView = (JTree) eventComponent;

				// the row where the mouse is pushed down or up
				int currentRow = treeView.getRowForLocation(event.getX(), event.getY());

				// getRowForLocation returns -1 below the last row, so no selection or popup
				// happens there.
				if (currentRow >= 0) {

					// select this row...
					treeView.setSelectionRow(currentRow);

					// ...the necessary popup menu ...
					setSelectedMenu(treeView);

					if (imPopupSelected != null) {
						imPopupSelected.show(treeView, event.getX(), event.getY());
					}
				}
				// ...or in any table(s) and set the menu as requested
			} else if (eventComponent instanceof JTable) {

				JTable table = (JTable) eventComponent;

				// get the requested row and select this
				int currentRow = table.rowAtPoint(new Point(event.getX(), event.getY()));
				// rowAtPoint returns -1 outside the rows; selecting the row first makes
				// getSelectedRow in setSelectedMenu return it.
				if (currentRow >= 0) {

					table.setRowSelectionInterval(currentRow, currentRow);

					// ...the necessary popup menu...
					setSelectedMenu(table);

					if (imPopupSelected != null) {
						imPopupSelected.show(table, event.getX(), event.getY());
					}
				}
			}
		}

		/*
		 * Double-clicking a row in the event log table shows the event
		 * exception details.
		 * 
		 * Double-clicking a row in the periodic log table shows the history
		 * (z/OS) or the exception details (multiplatforms).
		 * 
		 * Double-clicking a row in the system overview table brings up the
		 * exception processing activation dialog.
		 * 
		 * Double-clicking a threshold set in any table or in the tree opens
		 * the threshold set configuration window.
		 * 
		 * Double-clicking an item in a list selects the corresponding tree node.
		 */
		public void mouseClicked(MouseEvent event) {

			// Only a left-button double click (click count 2 or more) opens anything.
			if (!SwingUtilities.isLeftMouseButton(event))
				return;

			if (event.getClickCount() < 2)
				return;

			Component component = event.getComponent();
			if (component instanceof JTable) {
				JTable table = (JTable) component;

				// Focus is requested so later key and menu handling refers to this table.
				if (!table.hasFocus()) {
					table.requestFocusInWindow();
				}

				// The clicked row is selected first so the menus and the detail windows agree on
				// the entry.
				int row = table.rowAtPoint(event.getPoint());
				if (row >= 0) {
					ExceptionController exceptionController = getExceptionController();
					table.setRowSelectionInterval(row, row);
					// The log table models keep the log entry object itself in their last column,
					// which is why the cast below works; e.g. with 8 columns the entry is read
					// from column 7.
					int col = table.getModel().getColumnCount() - 1;
					if (table == getEventLogTable()) {
						EventExceptionLogEntry logEntry = (EventExceptionLogEntry) table.getModel().getValueAt(row, col);
						SnapshotMonitoringWindowsOpener.showEventExcDetailsDlg(ExceptionMain.this, exceptionController,
								logEntry);
					} else if (table == getPeriodicLogTable()) {
						PeriodicLogTableModel tableModel = (PeriodicLogTableModel) table.getModel();
						PeriodicExceptionLogEntry logEntry = (PeriodicExceptionLogEntry) tableModel.getValueAt(row, col);
						// z/OS entries open the history (with the log's freeze state), UWO entries
						// the details dialog; a subsystem that is neither opens nothing.
						if (logEntry.getSubsystem().isZOS()) {
							SnapshotMonitoringWindowsOpener.showZOSPerExcHistory(ExceptionMain.this,
									exceptionController, logEntry, tableModel.isFreezed());
						} else if (logEntry.getSubsystem().isUWO()) {
							SnapshotMonitoringWindowsOpener.showMPPerExcDetailsDlg(ExceptionMain.this,
									exceptionController, logEntry);
						}
					} else if (table == getSysOverviewTable()) {
						// Column 0 of the overview model holds the Subsystem object.
						Subsystem sub = (Subsystem) table.getModel().getValueAt(row, 0);
						showExceptionProcessingActivationDialog(0, sub);
					} else if (table == getThresholdSetsTable() || table == getUwoThresholdSetsTable()
							|| table == getZosThresholdSetsTable()) {
						// Column 0 of every threshold set table holds the set name, as
						// createThresholdSetsTableRow puts it first; the model is then looked up
						// by that name.
						String thresholdSetName = (String) table.getModel().getValueAt(row, 0);
						ThresholdConfigurationModel thdSet = ThresholdConfigurationModelManager.getInstance()
								.getThresholdConfigurationByName(thresholdSetName);
						editThresholdSet(thdSet);
					}
				}
			}

			if (component instanceof JList) {
				JList list = (JList) component;

				if (!list.hasFocus()) {
					list.requestFocusInWindow();
				}
				// locationToIndex gives the nearest item, or -1 for an empty list.
				int row = list.locationToIndex(event.getPoint());
				if (row >= 0) {
					String value = (String) list.getModel().getElementAt(row);
					DefaultMutableTreeNode selNode = null;
					DefaultMutableTreeNode childNode = null;

					// The list is only on screen while the event or periodic root node is
					// selected, so that node is the parent; the child order set up in getTreeView
					// puts event exceptions and thresholds at index 0 and the two logs at index 1.
					selNode = (DefaultMutableTreeNode) getTreeView().getSelectionPath().getLastPathComponent();
					if (XPerNLS.EVENT_EXCEPTIONS.equalsIgnoreCase(value)) {
						childNode = (DefaultMutableTreeNode) selNode.getChildAt(0);
					} else if (XPerNLS.EVENT_EXCEPTION_LOG.equalsIgnoreCase(value)) {
						childNode = (DefaultMutableTreeNode) selNode.getChildAt(1);
					} else if (XPerNLS.THRESHOLD_SETS.equalsIgnoreCase(value)) {
						childNode = (DefaultMutableTreeNode) selNode.getChildAt(0);
					} else if (XPerNLS.PERIODIC_EXCEPTION_LOG.equalsIgnoreCase(value)) {
						childNode = (DefaultMutableTreeNode) selNode.getChildAt(1);
					}
					// Selecting the child fires the tree selection handler, which swaps the right
					// pane to that child's view.
					getTreeView().setSelectionPath(new TreePath(childNode.getPath()));
				}
				return;
			}

			// Double-clicking a threshold set leaf opens its configuration window; leaves without
			// a model and any other node are ignored.
			if (component instanceof JTree && component == getTreeView()) {
				JTree treeView = (JTree) component;
				int row = treeView.getRowForLocation(event.getX(), event.getY());
				if (row < 0) {
					return;
				}
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) treeView.getPathForRow(row)
						.getLastPathComponent();
				ExceptionTreeNode etn = (ExceptionTreeNode) node.getUserObject();
				if (etn.getClassID() == ExceptionTreeNode.THRESHOLD_LEAF_NODE_ID) {
					ThresholdConfigurationModel thdset = (ThresholdConfigurationModel) etn.getUserObject();
					if (thdset == null) {
						return;
					}
					editThresholdSet(thdset);
				}
				return;
			}
		}

		public void popupMenuCanceled(PopupMenuEvent e) {

		}

		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {

		}

		/**
		 * Only the system overview popup ("10016") and the event log popup ("10011") are adjusted
		 * here; every change is applied to the popup and the menu bar alike so both show the same
		 * state.
		 */
		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
			XMLPopupMenu popupMenu = (XMLPopupMenu) e.getSource();

			// if we are in the systems overview table, we have to activate /
			// disable the coresponding menu item for the selected subsystem.
			if (e.getSource() == imPopupMenus.get("10016")) { //$NON-NLS-1$
				int selRow = getSysOverviewTable().getSelectedRow();
				// No selected subsystem disables activate, start and stop.
				if (selRow < 0) {
					popupMenu.setEnabledMenuItem("selected.activate", false); //$NON-NLS-1$
					popupMenu.setEnabledMenuItem("selected.starteventproc", false); //$NON-NLS-1$
					popupMenu.setEnabledMenuItem("selected.stopeventproc", false); //$NON-NLS-1$
					((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.activate", false); //$NON-NLS-1$
					((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.starteventproc", false); //$NON-NLS-1$
					((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.stopeventproc", false); //$NON-NLS-1$
				} else {
					Subsystem sub = (Subsystem) getSysOverviewTable().getModel().getValueAt(selRow, 0);
					// A null status map disables start and stop but leaves activate as it was;
					// otherwise the "EVENTRUNNING" Boolean in the map enables exactly one of start
					// or stop.
					HashMap status = getExceptionController().getStatusOf(sub);
					if (status == null) {
						popupMenu.setEnabledMenuItem("selected.starteventproc", false); //$NON-NLS-1$
						popupMenu.setEnabledMenuItem("selected.stopeventproc", false); //$NON-NLS-1$

						((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.starteventproc", false); //$NON-NLS-1$
						((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.stopeventproc", false); //$NON-NLS-1$
					} else {
						boolean isEventRunning = ((Boolean) status.get("EVENTRUNNING")).booleanValue(); //$NON-NLS-1$
						if (isEventRunning == true) {
							popupMenu.setEnabledMenuItem("selected.starteventproc", false); //$NON-NLS-1$
							popupMenu.setEnabledMenuItem("selected.stopeventproc", true); //$NON-NLS-1$
							((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.starteventproc", false); //$NON-NLS-1$
							((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.stopeventproc", true); //$NON-NLS-1$
						} else {
							popupMenu.setEnabledMenuItem("selected.starteventproc", true); //$NON-NLS-1$
							popupMenu.setEnabledMenuItem("selected.stopeventproc", false); //$NON-NLS-1$
							((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.starteventproc", true); //$NON-NLS-1$
							((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.stopeventproc", false); //$NON-NLS-1$
						}
					}
				}

				return;
			}
			/*
			 * The freeze choice within the event log popup menu is a toggle
			 * item; show its current state.
			 */
			if (e.getSource() == imPopupMenus.get("10011")) { //$NON-NLS-1$
				// The freeze item is a toggle, so its check mark is set from the table model each
				// time the popup opens.
				EventLogTableModel model = (EventLogTableModel) getEventLogTable().getModel();
				popupMenu.setCheckedMenuItem("selected.freezeEventLog", model.isFreezed()); //$NON-NLS-1$
				((XMLMenuBar) getJMenuBar()).setCheckedMenuItem("selected.freezeEventLog", model.isFreezed()); //$NON-NLS-1$
				return;
			}
		}

		public void windowClosed(WindowEvent e) {

		}

		public void windowClosing(WindowEvent e) {

		}

		public void windowDeiconified(WindowEvent e) {

		}

		public void windowIconified(WindowEvent e) {

		}

		// position the divider on startup at the correct position.
		// VERY IMPORTANT: DO NOT reset the divider locations, if its setup
		// the first time.
		public void windowOpened(WindowEvent e) {
			// Applies default divider positions only when none were stored; stored ones were
			// applied when the split panes were built, before the window knew its size.
			String modulName = "EXCEPTIONMAIN";
			Object dividerLocation = null;
			int max, min, pos;

			dividerLocation = PersistenceHandler.getPersistentObject(modulName, KEY_ROOT_SPLIT_LOCATION);
			if (dividerLocation == null) {
				// 3/4 des Rests wird verschoben
				max = getRootSplitPane().getMaximumDividerLocation();
				min = getRootSplitPane().getMinimumDividerLocation();
				// Three quarters of the free range plus the minimum, e.g. min 10 and max 530 give
				// 390 + 10 = 400.
				pos = ((max - min) * 3) / 4 + min;
				getRootSplitPane().setDividerLocation(pos);
			}
			dividerLocation = PersistenceHandler.getPersistentObject(modulName, KEY_MAIN_LOCATION);
			if (dividerLocation == null) {
				// 1/3 des Rests wird verschoben
				max = getSplitContentPane().getMaximumDividerLocation();
				min = getSplitContentPane().getMinimumDividerLocation();
				// One third of the free range plus the minimum, e.g. min 0 and max 900 give 300.
				pos = ((max - min) / 3) + min;
				getSplitContentPane().setDividerLocation(pos);
			}

			// The right component is a split pane only while the root node shows both logs.
			Component component = getSplitContentPane().getRightComponent();
			if (component instanceof JSplitPane) {
				dividerLocation = PersistenceHandler.getPersistentObject(modulName, KEY_ROOT_PANE_SLIDER);
				if (dividerLocation == null) {
					// 1/4 des Rests wird verschoben
					JSplitPane logsSplitPane = (JSplitPane) component;
					max = logsSplitPane.getMaximumDividerLocation();
					min = logsSplitPane.getMinimumDividerLocation();
					// One quarter of the free range plus the minimum, e.g. min 0 and max 400 give
					// 100.
					pos = ((max - min) / 4) + min;
					logsSplitPane.setDividerLocation(pos);
				}
			}
		}

		public void windowActivated(WindowEvent e) {

		}

		public void windowDeactivated(WindowEvent e) {

		}

		/**
		 * Opens the exception settings dialog with this frame as owner.
		 */
		void showSettingsDialog() {
			ExceptionPropertiesDialog dlg = new ExceptionPropertiesDialog(ExceptionMain.this);
			dlg.showDialog();
		}

		/**
		 * Shows the given menu ID in the "Selected" menu of the menu bar (an empty vector for
		 * null) and then picks the matching popup; if the menu bar rejects the ID, the popup is
		 * left as it was.
		 */
		private void setSelectedMenu(String menu) {
			// without a menu bar there is nothing to do
			if (getJMenuBar() == null) {
				return;
			}
			Vector vec = new Vector(1);
			if (menu != null) {
				vec.add(menu);
			}
			try {
				((XMLMenuBar) getJMenuBar()).showMenuID(vec);
			} catch (PMInternalException e) {
				handleExceptionPublic(e);
				return;
			}
			if (menu == null) {
				imPopupSelected = null;
			} else {
				imPopupSelected = (XMLPopupMenu) imPopupMenus.get(menu);
			}
		}

		/**
		 * Nodes with no context actions clear the menu; threshold root and platform folders get
		 * "10012", threshold set leaves get "10013". Other IDs leave everything unchanged.
		 */
		private void setSelectedMenuForTreeNode(int treeNodeId) {
			switch (treeNodeId) {
				case ExceptionTreeNode.ROOT_NODE_ID:
				case ExceptionTreeNode.EVENT_EXCEPTIONS_NODE_ID:
				case ExceptionTreeNode.EVENT_LOG_NODE_ID:
				case ExceptionTreeNode.EVENT_ROOT_NODE_ID:
				case ExceptionTreeNode.PERIODIC_LOG_NODE_ID:
				case ExceptionTreeNode.PERIODIC_ROOT_NODE_ID:
					setSelectedMenu((String) null);
					break;
				case ExceptionTreeNode.THRESHOLD_ROOT_NODE_ID:
				case ExceptionTreeNode.ZOS_THD_SET_NODE_ID:
				case ExceptionTreeNode.UWO_THD_SET_NODE_ID:
					setSelectedMenu("10012");
					break;
				case ExceptionTreeNode.THRESHOLD_LEAF_NODE_ID:
					setSelectedMenu("10013");
					break;
			}

		}

		/**
		 * Take the component which currently has the focus and set the menu
		 * accordingly
		 */
		void setSelectedMenu(Component component) {
			// Chooses the menu ID from the component type and its selection; any component not
			// matched below, such as the lists or split panes, falls through to clearing the menu.
			TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "ExceptionMain.setSelectedMenu:"); //$NON-NLS-1$

			if (component != null) {
				TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   Focus owner value: " + component.toString()); //$NON-NLS-1$
				TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, //$NON-NLS-1$
						"   Focus owner class name: " + component.getClass().getName() + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
			}

			if (component instanceof JTable) {
				JTable table = (JTable) component;
				int selRow = table.getSelectedRow();

				// A table without a selected row has no context, so the menu is cleared.
				if (selRow < 0) {
					setSelectedMenu((String) null);
					return;
				}
				if (table == getSysOverviewTable()) {
					setSelectedMenu("10016"); //$NON-NLS-1$
					return;
				}
				if (table == getEventLogTable()) {
					setSelectedMenu("10011"); //$NON-NLS-1$
					return;
				}
				// The periodic log menu is assembled from groups: the base "10015", one platform
				// group and optionally category groups. E.g. a z/OS entry whose counter is in
				// category "Thread" and whose record has LUWID and ACE yields "10015", "10015-10",
				// "10015-11", "10015-12"; a UWO "Statistics" entry yields "10015", "10015-20",
				// "10015-21".
				if (table == getPeriodicLogTable()) {
					int col = table.getModel().getColumnCount() - 1;
					PeriodicExceptionLogEntry logEntry = (PeriodicExceptionLogEntry) table.getModel()
							.getValueAt(selRow, col);
					imPopupSelected = (XMLPopupMenu) imPopupMenus.get("10015"); //$NON-NLS-1$
					Vector vec = new Vector();
					vec.add("10015"); //$NON-NLS-1$
					// The counter name comes from the first log record of the entry and is looked
					// up in the counter manager of the entry's platform; an unknown name adds only
					// the platform group.
					String symbname = (String) logEntry.getLogRecord(0).get("DB2COUNTER");
					ThresholdCounter counter;
					if (logEntry.getSubsystem().isZOS()) {
						vec.add("10015-10");
						counter = ThresholdCounterMgrZos.getInstance().getCounter(symbname);
						if (counter != null && counter.getSubcategory().getCategory().getName().equals("Thread")) {
							vec.add("10015-11");
							// the thread identity needs LUWID and ACE
							if (logEntry.getLogRecord(0).get("LUWID") != null && logEntry.getLogRecord(0).get("ACE") != null)
								vec.add("10015-12");
						}
					} else {
						vec.add("10015-20");
						counter = ThresholdCounterMgrUwo.getInstance().getCounter(symbname);
						if (counter == null) {
							// an unknown counter adds no extra group
						} else if (counter.getSubcategory().getCategory().getName().equals("Statistics")) {
							vec.add("10015-21");
						} else if (counter.getSubcategory().getCategory().getName().equals("Applications")) {
							vec.add("10015-22");
						} else if (counter.getSubcategory().getCategory().getName().equals("SysParmInstance")) {
							vec.add("10015-23");
						} else if (counter.getSubcategory().getCategory().getName().equals("SysParmDB")) {
							vec.add("10015-24");
						} else if (counter.getSubcategory().getCategory().getName().equals("OSInfo")) {
							vec.add("10015-25");
						} else if (counter.getSubcategory().getCategory().getName().equals("OSStatus")) {
							vec.add("10015-26");
						}
					}
					// The same ID vector is shown in the popup and in the menu bar so both offer
					// the same items.
					try {
						imPopupSelected.showMenuID(vec);
						((XMLMenuBar) getJMenuBar()).showMenuID(vec);
					} catch (PMInternalException e) {
						// Nothing to do, all parameters are correct.
					}

					return;
				}

				if (table == getThresholdSetsTable() || table == getUwoThresholdSetsTable()
						|| table == getZosThresholdSetsTable()) {
					setSelectedMenu("10013"); //$NON-NLS-1$
					return;
				}

			} else if (component instanceof JTree) {

				// For the tree, the menu follows the class ID of the selected node; with no
				// selection the menu is cleared below.
				TreePath sp = getTreeView().getSelectionPath();
				if (sp != null) {
					DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) sp.getLastPathComponent();
					ExceptionTreeNode etn = (ExceptionTreeNode) dmtn.getUserObject();

					setSelectedMenuForTreeNode(etn.getClassID());
					return;
				}
			}

			setSelectedMenu((String) null);
		}

		/**
		 * Takes the correct action for each "selected." menu item, coming from
		 * the main menu or any popup menu.
		 */
		private void selectedMenuItemPerformed(ActionEvent event) {

			// Handles every "selected." command whether it came from the menu bar or a popup;
			// commands not listed end without effect.
			TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "ExceptionMain.EventHandler.selectedMenuItemPerformed(...)");
			// Removes the 9-character "selected." prefix, e.g. "selected.freezeEventLog" becomes
			// "freezeEventLog"; callers only pass commands with that prefix.
			String actionCmd = event.getActionCommand().substring(9);
			byte op = 0;
			ExceptionController exceptionController = getExceptionController();
			JTable periodicLogTable = getPeriodicLogTable();
			JTable sysOvwTable = getSysOverviewTable();

			// Each UWO detail command reads the entry from the last column of the selected
			// periodic log row and does nothing without a selection.
			if (actionCmd.equalsIgnoreCase("uwo_xper_details")) {
				int selRow = periodicLogTable.getSelectedRow();
				if (selRow >= 0) {
					int col = periodicLogTable.getModel().getColumnCount() - 1;
					PeriodicExceptionLogEntry logEntry = (PeriodicExceptionLogEntry) periodicLogTable.getModel()
							.getValueAt(selRow, col);
					SnapshotMonitoringWindowsOpener.showMPPerExcDetailsDlg(ExceptionMain.this, getExceptionController(),
							logEntry);
				}
				return;
			}
			if (actionCmd.equalsIgnoreCase("uwo_stat_details")) {
				int selRow = periodicLogTable.getSelectedRow();
				if (selRow >= 0) {
					int col = periodicLogTable.getModel().getColumnCount() - 1;
					PeriodicExceptionLogEntry logEntry = (PeriodicExceptionLogEntry) periodicLogTable.getModel()
							.getValueAt(selRow, col);
					SnapshotMonitoringWindowsOpener.showPerExcStatisticsDetails(ExceptionMain.this, logEntry
							.getSubsystem(), logEntry.getStartTime());
				}
				return;
			}
			if (actionCmd.equalsIgnoreCase("uwo_app_details")) {
				int selRow = periodicLogTable.getSelectedRow();
				if (selRow >= 0) {
					int col = periodicLogTable.getModel().getColumnCount() - 1;
					PeriodicExceptionLogEntry logEntry = (PeriodicExceptionLogEntry) periodicLogTable.getModel()
							.getValueAt(selRow, col);
					SnapshotMonitoringWindowsOpener.showPerExcThreadDetails(ExceptionMain.this, logEntry);
				}
				return;
			}
			if (actionCmd.equalsIgnoreCase("uwo_sysparms")) {
				int selRow = periodicLogTable.getSelectedRow();
				if (selRow >= 0) {
					int col = periodicLogTable.getModel().getColumnCount() - 1;
					PeriodicExceptionLogEntry logEntry = (PeriodicExceptionLogEntry) periodicLogTable.getModel()
							.getValueAt(selRow, col);
					SnapshotMonitoringWindowsOpener.showPerExcSystemParameters(ExceptionMain.this, logEntry
							.getSubsystem(), logEntry.getStartTime());
				}
				return;
			}
			if (actionCmd.equalsIgnoreCase("uwo_sysparms_db")) {
				int selRow = periodicLogTable.getSelectedRow();
				if (selRow >= 0) {
					int col = periodicLogTable.getModel().getColumnCount() - 1;
					PeriodicExceptionLogEntry logEntry = (PeriodicExceptionLogEntry) periodicLogTable.getModel()
							.getValueAt(selRow, col);
					SnapshotMonitoringWindowsOpener.showPerExcSystemParameters_Database(ExceptionMain.this, logEntry
							.getSubsystem(), logEntry.getStartTime());
				}
				return;
			}
			if (actionCmd.equalsIgnoreCase("uwo_os_info")) {
				int selRow = periodicLogTable.getSelectedRow();
				if (selRow >= 0) {
					int col = periodicLogTable.getModel().getColumnCount() - 1;
					PeriodicExceptionLogEntry logEntry = (PeriodicExceptionLogEntry) periodicLogTable.getModel()
							.getValueAt(selRow, col);
					// "uwo_os_info" passes 1 and "uwo_os_status" passes 2 as the first argument;
					// the rest of the call is identical.
					SnapshotMonitoringWindowsOpener.showPerExcOSInfo(1,
							ExceptionMain.this, logEntry.getSubsystem(), logEntry.getStartTime());
				}
				return;
			}
			if (actionCmd.equalsIgnoreCase("uwo_os_status")) {
				int selRow = periodicLogTable.getSelectedRow();
				if (selRow >= 0) {
					int col = periodicLogTable.getModel().getColumnCount() - 1;
					PeriodicExceptionLogEntry logEntry = (PeriodicExceptionLogEntry) periodicLogTable.getModel()
							.getValueAt(selRow, col);
					SnapshotMonitoringWindowsOpener.showPerExcOSInfo(2,
							ExceptionMain.this, logEntry.getSubsystem(), logEntry.getStartTime());
				}
				return;
			}

			// Starting and stopping event processing can take long, so a worker thread calls the
			// controller and the GUI stays responsive; errors come back to the event dispatch
			// thread.
			if (actionCmd.equalsIgnoreCase("starteventproc")) {
				int row = sysOvwTable.getSelectedRow();
				if (row >= 0) {
					TableModel model = sysOvwTable.getModel();
					Subsystem sub = (Subsystem) model.getValueAt(row, 0);
					// threadize the start event call, this is a time consuming
					// job.
					new WorkerForExcpCtrl(WorkerForExcpCtrl.START_EVENT_PROCESSING, sub).start();
				}
				return;
			}
			if (actionCmd.equalsIgnoreCase("stopeventproc")) {
				int row = sysOvwTable.getSelectedRow();
				if (row >= 0) {
					TableModel model = sysOvwTable.getModel();
					Subsystem sub = (Subsystem) model.getValueAt(row, 0);
					new WorkerForExcpCtrl(WorkerForExcpCtrl.STOP_EVENT_PROCESSING, sub).start();
				}
				return;
			}
			// Toggles the freeze state of the event log model and mirrors the new state into the
			// popup and the menu bar check marks.
			if (actionCmd.equalsIgnoreCase("freezeEventLog")) {
				EventLogTableModel model = (EventLogTableModel) getEventLogTable().getModel();
				boolean freezed = false;
				freezed = !model.isFreezed();
				model.setFreezed(freezed);
				XMLPopupMenu popupMenu = (XMLPopupMenu) imPopupMenus.get("10011");
				popupMenu.setCheckedMenuItem("selected.freezeEventLog", freezed);
				((XMLMenuBar) getJMenuBar()).setCheckedMenuItem("selected.freezeEventLog", freezed);

				return;
			}
			// Same toggle for the periodic log, whose check marks live in popup "10015".
			if (actionCmd.equalsIgnoreCase("freezePeriodicLog")) {
				PeriodicLogTableModel model = (PeriodicLogTableModel) getPeriodicLogTable().getModel();
				boolean freezed = false;
				freezed = !model.isFreezed();
				model.setFreezed(freezed);
				XMLPopupMenu popupMenu = (XMLPopupMenu) imPopupMenus.get("10015");
				popupMenu.setCheckedMenuItem("selected.freezePeriodicLog", freezed);
				((XMLMenuBar) getJMenuBar()).setCheckedMenuItem("selected.freezePeriodicLog", freezed);
				return;
			}
			// Flips the active-view mode of the periodic log model and mirrors it like the freeze
			// items.
			if (actionCmd.equalsIgnoreCase("periodicLogActiveView")) {
				PeriodicLogTableModel tableModel = (PeriodicLogTableModel) getPeriodicLogTable().getModel();
				boolean active = false;
				active = !tableModel.isPeriodicLogActiveView();
				tableModel.setPeriodicLogActiveView(active);
				XMLPopupMenu popupMenu = (XMLPopupMenu) imPopupMenus.get("10015");
				popupMenu.setCheckedMenuItem("selected.periodicLogActiveView", active);
				((XMLMenuBar) getJMenuBar()).setCheckedMenuItem("selected.periodicLogActiveView", active);
				return;
			}
			// Opens the activation dialog for just the selected subsystem, which also fixes its
			// platform.
			if (actionCmd.equalsIgnoreCase("activate")) {
				int row = sysOvwTable.getSelectedRow();
				if (row >= 0) {
					Subsystem sub = (Subsystem) sysOvwTable.getModel().getValueAt(row, 0);
					showExceptionProcessingActivationDialog(0, sub);
				}
				return;
			}
			if (actionCmd.equalsIgnoreCase("eventdetails")) {
				int selRow = getEventLogTable().getSelectedRow();
				if (selRow >= 0) {
					SimpleTableModel tableModel = (SimpleTableModel) getEventLogTable().getModel();
					int col = tableModel.getColumnCount() - 1;
					EventExceptionLogEntry logEntry = (EventExceptionLogEntry) tableModel.getValueAt(selRow, col);
					SnapshotMonitoringWindowsOpener.showEventExcDetailsDlg(ExceptionMain.this, exceptionController,
							logEntry);

				}
				return;
			}
			// The history window gets the periodic log's freeze state as well as the entry.
			if (actionCmd.equalsIgnoreCase("history")) {
				int selRow = getPeriodicLogTable().getSelectedRow();
				if (selRow >= 0) {
					PeriodicLogTableModel tableModel = (PeriodicLogTableModel) getPeriodicLogTable().getModel();
					int col = tableModel.getColumnCount() - 1;
					PeriodicExceptionLogEntry logEntry = (PeriodicExceptionLogEntry) tableModel.getValueAt(selRow, col);
					SnapshotMonitoringWindowsOpener.showZOSPerExcHistory(ExceptionMain.this, exceptionController,
							logEntry, tableModel.isFreezed());
				}
				return;
			}
			if (actionCmd.equalsIgnoreCase("identity")) {
				int selRow = getPeriodicLogTable().getSelectedRow();
				if (selRow >= 0) {
					SimpleTableModel tableModel = (SimpleTableModel) getPeriodicLogTable().getModel();
					int col = tableModel.getColumnCount() - 1;
					PeriodicExceptionLogEntry logEntry = (PeriodicExceptionLogEntry) tableModel.getValueAt(selRow, col);
					SnapshotMonitoringWindowsOpener.showZOSPerExcThreadIdentity(ExceptionMain.this,
							exceptionController, logEntry);
				}
				return;
			}
			if (actionCmd.equalsIgnoreCase("threaddetails")) {
				int selRow = getPeriodicLogTable().getSelectedRow();
				if (selRow >= 0) {
					SimpleTableModel tableModel = (SimpleTableModel) getPeriodicLogTable().getModel();
					int col = tableModel.getColumnCount() - 1;
					PeriodicExceptionLogEntry logEntry = (PeriodicExceptionLogEntry) tableModel.getValueAt(selRow, col);
					SnapshotMonitoringWindowsOpener.showPerExcThreadDetails(ExceptionMain.this, logEntry);
				}
				return;
			}
			if (actionCmd.equalsIgnoreCase("statisticdetails")) {
				int selRow = getPeriodicLogTable().getSelectedRow();
				if (selRow >= 0) {
					SimpleTableModel tableModel = (SimpleTableModel) getPeriodicLogTable().getModel();
					int col = tableModel.getColumnCount() - 1;
					PeriodicExceptionLogEntry logEntry = (PeriodicExceptionLogEntry) tableModel.getValueAt(selRow, col);
					SnapshotMonitoringWindowsOpener.showPerExcStatisticsDetails(ExceptionMain.this, logEntry
							.getSubsystem(), logEntry.getStartTime());
				}
				return;
			}
			if (actionCmd.equalsIgnoreCase("new")) { //$NON-NLS-1$
				showThresholdSetPropertiesDialog(null); /*
															 * Show new empty
															 * threshold set
															 * properties dialog
															 */
				return;
			}
			// Encodes edit, delete and properties as 1, 2 and 4; 0 means the command is none of
			// them and the method ends without effect.
			if (actionCmd.equalsIgnoreCase("edit")) { //$NON-NLS-1$
				op = 1;
			} else if (actionCmd.equalsIgnoreCase("delete")) //$NON-NLS-1$
			{
				op = 2;
			} else if (actionCmd.equalsIgnoreCase("properties")) //$NON-NLS-1$
			{
				op = 4;
			}
			if (op > 0) {
				TreePath tp = getTreeView().getSelectionPath();
				if (tp != null) {
					DefaultMutableTreeNode tn = (DefaultMutableTreeNode) tp.getLastPathComponent();
					if (tn != null) {
						ExceptionTreeNode etn = (ExceptionTreeNode) tn.getUserObject();
						if (etn != null) {
							ThresholdConfigurationModel tcm = null;
							JTable table = null;
							// Which set is meant depends on the selected tree node: a folder node
							// uses the selected row of its own table, a leaf node uses its stored
							// model. No selected row or a name unknown to the manager leaves tcm
							// null and nothing happens.
							switch (etn.getClassID()) {
								case ExceptionTreeNode.THRESHOLD_ROOT_NODE_ID: {
									table = getThresholdSetsTable();
									break;
								}
								case ExceptionTreeNode.ZOS_THD_SET_NODE_ID: {
									table = getZosThresholdSetsTable();
									break;
								}
								case ExceptionTreeNode.UWO_THD_SET_NODE_ID: {
									table = getUwoThresholdSetsTable();
									break;
								}
								case ExceptionTreeNode.THRESHOLD_LEAF_NODE_ID: {
									tcm = (ThresholdConfigurationModel) etn.getUserObject();
									break;
								}
							}
							if (table != null) {
								int selRow = table.getSelectedRow();
								if (selRow >= 0) {
									String thdSetName = (String) table.getModel().getValueAt(selRow, 0);
									tcm = ThresholdConfigurationModelManager.getInstance()
											.getThresholdConfigurationByName(thdSetName);
								}
							}
							if (tcm != null) {
								switch (op) {
									case 1:
										editThresholdSet(tcm);
										break;
									case 2:
										removeThresholdSet(tcm.getThresholdName());
										break;
									case 4:
										showThresholdSetPropertiesDialog(tcm);
										break;
								}
							}
						}
					}
				}
				return;
			}
		}

		/**
		 * Asks first and removes the set only when the answer is 0; then the tree and tables are
		 * rebuilt. Returns true only when the set was removed, and false after a failure or any
		 * other answer.
		 */
		private boolean removeThresholdSet(String name) {

			// Frage den Nutzer ob er das Set wirklich entfernen
			// will.
			MessageBox msgBox = new MessageBox(ExceptionMain.this);
			int answer = msgBox.showMessageBox(MessageBox.STYLE_YESNO, MessageBox.ICON_QUESTION,
					XPerNLS.DELETE_THE_SELECTED_THRESHOLDSET);
			if (answer == 0) {
				// removing selected ThresholdSet
				try {
					ThresholdConfigurationModelManager.getInstance().removeThresholdSet(name);
					updateTreeViewThrdConfigurations(); // rebuild entire tree
														 // view
					// update tables
					updateThdSetsTable();
					return true;
				} catch (Exception e) {
					handleExceptionPublic(e);
					return false;
				}
			}
			return false;
		}

		private void editThresholdSet(ThresholdConfigurationModel tcm) {
			// The frame key combines a fixed title with the set name, so PMFrame.getFrame finds an
			// already open window for the same set.
			SimpleUIDModel frameKey = new SimpleUIDModel("Threshold Set Configuration", tcm.getThresholdName()); //$NON-NLS-1$
			frameKey.setHelpID("excep_thresholdSetCfgWin"); //$NON-NLS-1$
			PMFrame frame = PMFrame.getFrame(frameKey);
			if (frame == null) {
				ThresholdConfigurationWindow tcw = new ThresholdConfigurationWindow(ExceptionMain.this, frameKey);
				// A new configuration window is shown only if its setup accepts the model.
				if (tcw.setupThresholdConfigWindow(tcm) == true) {
					tcw.show();
				}
			} else {
				// An open window is made visible, de-iconified and raised instead of opening a
				// second one.
				frame.setVisible(true);
				frame.setState(Frame.NORMAL);
				frame.toFront();
			}
		}

		/**
		 * Delete removes and Enter edits a threshold set in the tree (leaves only) and in the
		 * three threshold set tables; Enter opens details for log rows and the activation dialog
		 * for overview rows. Other keys do nothing.
		 */
		public void keyPressed(KeyEvent e) {
			// remove all selected threshold sets if the corresponding key was pressed
			ExceptionController exceptionController = getExceptionController();
			if (e.getSource() == getTreeView()) {
				if (e.getKeyCode() == KeyEvent.VK_DELETE) {
					DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) getTreeView().getSelectionPath()
							.getLastPathComponent();
					if (selNode == null)
						return;

					ExceptionTreeNode etn = (ExceptionTreeNode) selNode.getUserObject();
					if (etn.getClassID() != ExceptionTreeNode.THRESHOLD_LEAF_NODE_ID)
						return;

					ThresholdConfigurationModel tcm = (ThresholdConfigurationModel) etn.getUserObject();
					removeThresholdSet(tcm.getThresholdName());
				} else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) getTreeView().getSelectionPath()
							.getLastPathComponent();
					if (selNode == null)
						return;

					ExceptionTreeNode etn = (ExceptionTreeNode) selNode.getUserObject();
					if (etn.getClassID() != ExceptionTreeNode.THRESHOLD_LEAF_NODE_ID)
						return;

					ThresholdConfigurationModel tcm = (ThresholdConfigurationModel) etn.getUserObject();
					editThresholdSet(tcm);
				}
			} else if (e.getSource() == getThresholdSetsTable()) {
				// remove all rows internally if the corresponding key was
				// pressed
				JTable table = (JTable) e.getSource();

				// Delete on a selected row removes the set named in column 0; without a selected
				// row nothing happens.
				if (e.getKeyCode() == KeyEvent.VK_DELETE) {
					int selRow = table.getSelectedRow();
					if (selRow < 0)
						return;

					String thdSetName = (String) table.getModel().getValueAt(selRow, 0);
					removeThresholdSet(thdSetName);
				} else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					int selRow = table.getSelectedRow();
					if (selRow < 0)
						return;

					String thdSetName = (String) table.getModel().getValueAt(selRow, 0);
					ThresholdConfigurationModel tcm = ThresholdConfigurationModelManager.getInstance()
							.getThresholdConfigurationByName(thdSetName);
					if (tcm != null) {
						editThresholdSet(tcm);
					}
				}
			} else if (e.getSource() == getUwoThresholdSetsTable()) {
				// remove all rows internally if the corresponding key was
				// pressed
				JTable table = (JTable) e.getSource();

				if (e.getKeyCode() == KeyEvent.VK_DELETE) {
					int selRow = table.getSelectedRow();
					if (selRow < 0)
						return;

					String thdSetName = (String) table.getModel().getValueAt(selRow, 0);
					removeThresholdSet(thdSetName);
				} else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					int selRow = table.getSelectedRow();
					if (selRow < 0)
						return;

					String thdSetName = (String) table.getModel().getValueAt(selRow, 0);
					ThresholdConfigurationModel tcm = ThresholdConfigurationModelManager.getInstance()
							.getThresholdConfigurationByName(thdSetName);
					if (tcm != null) {
						editThresholdSet(tcm);
					}
				}
			} else if (e.getSource() == getZosThresholdSetsTable()) {
				// remove all rows internally if the corresponding key was
				// pressed
				JTable table = (JTable) e.getSource();

				if (e.getKeyCode() == KeyEvent.VK_DELETE) {
					int selRow = table.getSelectedRow();
					if (selRow < 0)
						return;

					String thdSetName = (String) table.getModel().getValueAt(selRow, 0);
					removeThresholdSet(thdSetName);
				} else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					int selRow = table.getSelectedRow();
					if (selRow < 0)
						return;

					String thdSetName = (String) table.getModel().getValueAt(selRow, 0);
					ThresholdConfigurationModel tcm = ThresholdConfigurationModelManager.getInstance()
							.getThresholdConfigurationByName(thdSetName);
					if (tcm != null) {
						editThresholdSet(tcm);
					}
				}
			} else if (e.getSource() == getEventLogTable()) {
				// Enter opens the detail dialog of the event log entry kept in the last column.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					JTable eventLogTable = getEventLogTable();
					int selRow = eventLogTable.getSelectedRow();
					if (selRow < 0)
						return;

					int col = eventLogTable.getModel().getColumnCount() - 1;
					EventExceptionLogEntry logEntry = (EventExceptionLogEntry) eventLogTable.getModel().getValueAt(
							selRow, col);
					SnapshotMonitoringWindowsOpener.showEventExcDetailsDlg(ExceptionMain.this, exceptionController,
							logEntry);

				}
			} else if (e.getSource() == getPeriodicLogTable()) {
				// Enter follows the same platform split as the double click: history for z/OS,
				// details for UWO.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					JTable periodicLogTable = (JTable) e.getSource();
					int selRow = periodicLogTable.getSelectedRow();
					if (selRow < 0)
						return;

					PeriodicLogTableModel tableModel = (PeriodicLogTableModel) periodicLogTable.getModel();
					int col = tableModel.getColumnCount() - 1;
					PeriodicExceptionLogEntry logEntry = (PeriodicExceptionLogEntry) tableModel.getValueAt(selRow, col);
					if (logEntry.getSubsystem().isZOS()) {
						SnapshotMonitoringWindowsOpener.showZOSPerExcHistory(ExceptionMain.this, exceptionController,
								logEntry, tableModel.isFreezed());
					} else if (logEntry.getSubsystem().isUWO()) {
						SnapshotMonitoringWindowsOpener.showMPPerExcDetailsDlg(ExceptionMain.this, exceptionController,
								logEntry);
					}

				}
			} else if (e.getSource() == getSysOverviewTable()) {
				JTable table = (JTable) e.getSource();

				// Enter opens the activation dialog for the subsystem in column 0.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					int selRow = table.getSelectedRow();
					if (selRow < 0)
						return;

					Subsystem sub = (Subsystem) table.getModel().getValueAt(selRow, 0);
					showExceptionProcessingActivationDialog(0, sub);
				}

			}
		}

		public void keyReleased(KeyEvent e) {
			// left empty
		}

		public void keyTyped(KeyEvent e) {
			// left empty
		}

		// ------------- here start callback for ThresholdConfigurationModels
		// -------------
		public void thresholdSetAdded(ThresholdConfigurationModel thresholdSet) {
			thresholdSetEvent(thresholdSet);
		}

		public void thresholdSetChanged(ThresholdConfigurationModel thresholdSet) {
			thresholdSetEvent(thresholdSet);
		}

		public void thresholdSetRemoved(ThresholdConfigurationModel thresholdSet) {
			thresholdSetEvent(thresholdSet);
		}

		/**
		 * Called for added, changed and removed sets alike; rebuilds tables and tree and restores
		 * the selection as actionPerformed does.
		 */
		private void thresholdSetEvent(ThresholdConfigurationModel tset) {
			TreePath selTreePath = getTreeView().getSelectionPath();
			updateThdSetsTable();
			updateTreeViewThrdConfigurations();
			if (selTreePath != null) {
				getTreeView().setSelectionPath(selTreePath);
				if (getTreeView().getSelectionPath() == null) {
					selTreePath = new TreePath((getTreeNodeWithID(ExceptionTreeNode.THRESHOLD_ROOT_NODE_ID)
							.getTreeNode()).getPath());
					getTreeView().setSelectionPath(selTreePath);
				}
			}
		}
		// ------------- end -------------
	}

	/**
	 * Receives processing status changes from the controller and mirrors them into the overview
	 * and event status tables and into the connected-system maps that drive menu enabling.
	 */
	private class ExceptionControllerHandler extends ExceptionControllerAdapter {
		/**
		 * @see com.ibm.db2pm.exception.controller.ExceptionControllerListener#statusChanged(com.ibm.db2pm.services.model.Subsystem,
		 *      boolean, java.util.HashMap)
		 */
		public void statusChanged(Subsystem sys, boolean connected, HashMap procStatus) {
			// We should update the window only if necessary.
			if (isSubsystemVisible(sys)) {
				// Both controllers are queued with invokeLater so the table models change on the
				// event dispatch thread.
				SysOvwTableController sotc = new SysOvwTableController((SysOvwTableModel) getSysOverviewTable()
						.getModel(), sys, connected, procStatus);
				EventStatusTableController estc = new EventStatusTableController(getEventStatusTable(),
						(EventStatusTableModel) getEventStatusTable().getModel(), sys, connected, procStatus);

				SwingUtilities.invokeLater(sotc);
				SwingUtilities.invokeLater(estc);

				// The maps are keyed by subsystem name; connecting adds or replaces the entry and
				// disconnecting removes it, so a map is empty once every system of that platform
				// has disconnected.
				if (sys.isZOS()) {
					Hashtable zosSystems = getZosSystems();
					if (connected) {
						zosSystems.put(sys.getName(), sys);
					} else {
						zosSystems.remove(sys.getName());
					}
				} else {
					Hashtable uwoSystems = getUwoSystems();
					if (connected) {
						uwoSystems.put(sys.getName(), sys);
					} else {
						uwoSystems.remove(sys.getName());
					}
				}
				// Re-evaluates the activation items now that a map may have become empty or
				// non-empty.
				updateMenuAndToolBar();
			}
		}

		/**
		 * @see com.ibm.db2pm.framework.callback.CallbackListener#errorHappened(com.ibm.db2pm.services.model.Subsystem,
		 *      java.lang.Throwable)
		 */
		public boolean errorHappened(Subsystem sys, Throwable thr) {
			// Errors are passed to the adapter's common handling with this frame as parent, and
			// its result is returned.
			return super.handleErrorPublic(ExceptionMain.this, sys, thr);
		}
	}

	/**
	 * Defines a tree node for the exception processing part
	 */
	private class ExceptionTreeNode {
		/**
		 * Constants for the tree nodes
		 */
		public static final int ROOT_NODE_ID = 1;

		/**
		 * The class IDs identify node kinds in the switches of this class and in
		 * getTreeNodeWithID; the leaf ID is shared by every threshold set node, all other IDs
		 * occur once in the tree.
		 */
		public static final int EVENT_ROOT_NODE_ID = 11;

		public static final int EVENT_EXCEPTIONS_NODE_ID = 111;

		public static final int EVENT_LOG_NODE_ID = 112;

		public static final int PERIODIC_ROOT_NODE_ID = 12;

		// this id is constant 121 for both, ZOS and multiplatform
		public static final int THRESHOLD_ROOT_NODE_ID = 121;

		public static final int ZOS_THD_SET_NODE_ID = 1211;

		public static final int UWO_THD_SET_NODE_ID = 1212;

		/**
		 * Used for every threshold set node; such nodes carry their ThresholdConfigurationModel as
		 * user object.
		 */
		public static final int THRESHOLD_LEAF_NODE_ID = 1213;

		public static final int PERIODIC_LOG_NODE_ID = 122;

		/**
		 * all member declarations for a tree node
		 */
		private int imNodeClassID = 0;

		/**
		 * Holds the ThresholdConfigurationModel for leaf nodes and is null for every other node
		 * built in this file.
		 */
		private Object imUserObject = null;

		/**
		 * Back reference to the Swing node so getTreeNodeWithID can return a node from which a
		 * TreePath is built.
		 */
		private DefaultMutableTreeNode imNode = null;

		/**
		 * Constructor
		 * 
		 * @param node
		 *            The node this object should be associated with
		 * @param userObj
		 *            This object is used to store infos to the node, in the most
		 *            cases (like PeriodicLogNode) it contains null.
		 * @param classID
		 *            The unique ID of the tree node.
		 */
		public ExceptionTreeNode(DefaultMutableTreeNode node, Object userObj, int classID) {
			// Links the wrapper to its Swing node; callers also set the wrapper as that node's
			// user object so the link works both ways.
			super();
			imNodeClassID = classID;
			imNode = node;
			imUserObject = userObj;
		}

		/**
		 * Getter method
		 * 
		 * @return The user object
		 */
		public Object getUserObject() {
			return imUserObject;
		}

		/**
		 * Return the name for each tree node.
		 * 
		 * @return Needed for the Tree Node Renderer and the object definitions.
		 */
		public String getClassText() {
			// Labels come from the XPerNLS texts; a leaf shows its set's toString, and a leaf
			// without a set or an unknown ID shows the question mark text.
			switch (imNodeClassID) {
				case ROOT_NODE_ID:
					return XPerNLS.EXCEPTION_PROCESSING;
				case EVENT_ROOT_NODE_ID:
					return XPerNLS.EVENT_EXCEPTION_PROCESSING;
				case PERIODIC_ROOT_NODE_ID:
					return XPerNLS.PERIODIC_EXCEPTION_PROCESSING;
				case EVENT_EXCEPTIONS_NODE_ID:
					return XPerNLS.EVENT_EXCEPTIONS;
				case EVENT_LOG_NODE_ID:
					return XPerNLS.EVENT_EXCEPTION_LOG;
				case THRESHOLD_ROOT_NODE_ID:
					return XPerNLS.THRESHOLD_SETS;
				case PERIODIC_LOG_NODE_ID:
					return XPerNLS.PERIODIC_EXCEPTION_LOG;
				case ZOS_THD_SET_NODE_ID:
					return XPerNLS.ZOS;
				case UWO_THD_SET_NODE_ID:
					return XPerNLS.MULTIPLATFORMS;
				case THRESHOLD_LEAF_NODE_ID: {
					if (imUserObject != null)
						return imUserObject.toString();
					return XPerNLS.THREE_QUESTIONMARKS;
				}
				default:
					return XPerNLS.THREE_QUESTIONMARKS;
			}
		}

		/**
		 * Image icon for each tree node
		 * 
		 * @return The icon needed for the Tree Node Renderer.
		 */
		public ImageIcon getClassIcon(boolean expanded) {
			// Folder kinds switch between the opened and closed folder icon depending on
			// expansion; leaves return null and so show no icon.
			ImageIcon folderIcon = (expanded) ? mIconOpenedFolder : mIconClosedFolder;
			switch (imNodeClassID) {
				case ROOT_NODE_ID:
					return folderIcon;
				case EVENT_ROOT_NODE_ID:
					return folderIcon;
				case PERIODIC_ROOT_NODE_ID:
					return folderIcon;
				case EVENT_EXCEPTIONS_NODE_ID:
					return mIconEventException;
				case EVENT_LOG_NODE_ID:
					return mIconEventExceptionLog;
				case PERIODIC_LOG_NODE_ID:
					return mIconPeriodicExceptionLog;
				case THRESHOLD_ROOT_NODE_ID:
					return folderIcon;
				case ZOS_THD_SET_NODE_ID:
					return folderIcon;
				case UWO_THD_SET_NODE_ID:
					return folderIcon;
				case THRESHOLD_LEAF_NODE_ID:
					return null;
				default:
					return ExceptionMain.this.mIconStandardLeaf;
			}
		}

		/**
		 * Getter method
		 * 
		 * @return Returns the nodeClassID.
		 */
		public int getClassID() {
			return imNodeClassID;
		}

		/**
		 * Getter method
		 * 
		 * @return Returns the node.
		 */
		public DefaultMutableTreeNode getTreeNode() {
			return imNode;
		}
	}

	private class TreeNodeRenderer extends DefaultTreeCellRenderer {
		public TreeNodeRenderer() {
			super();
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded,
				boolean leaf, int row, boolean hasTheFocus) {
			// The superclass sets colors and selection state and returns this renderer, which
			// makes the cast valid; only text and icon are replaced.
			TreeNodeRenderer ret = (TreeNodeRenderer) super.getTreeCellRendererComponent(tree, value, isSelected,
					expanded, leaf, row, hasTheFocus);
			try {
				ExceptionTreeNode userObject = (ExceptionTreeNode) ((DefaultMutableTreeNode) value).getUserObject();
				ret.setText(userObject.getClassText());
				ret.setIcon(userObject.getClassIcon(expanded));
			} catch (Exception e) {
				// Nodes whose user object is not an ExceptionTreeNode end here and show "???" with
				// the default icon.
				ret.setText("???"); //$NON-NLS-1$
			}
			return ret;
		}
	}

	/**
	 * Handles time stamp (Dates and Timestamps) in table cells
	 */
	private static class DateTableCellRenderer extends DefaultTableCellRenderer {
		/**
		 * Short date with medium time in the default locale; one instance per table, used on the
		 * event dispatch thread by the renderer.
		 */
		private DateFormat imFormater = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);

		protected void setValue(Object value) {
			// Non-Date values, including null, are shown as empty text.
			setText((value instanceof Date) ? imFormater.format((Date) value) : ""); //$NON-NLS-1$
		}
	}

	/**
	 * Handles displaying of the correct right component
	 */
	private class TreeSelectionHandler implements TreeSelectionListener {
		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
		 */
		public void valueChanged(TreeSelectionEvent e) {
			// Swaps the right pane to the view of the newly selected node and clears the matching
			// new-exception markers.
			TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "TreeSelectionHandler.valueChanged"); //$NON-NLS-1$
			TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   Old Path: " + e.getOldLeadSelectionPath()); //$NON-NLS-1$
			TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   New Path: " + e.getNewLeadSelectionPath()); //$NON-NLS-1$
			TreePath oldPath = e.getOldLeadSelectionPath();
			TreePath newPath = e.getNewLeadSelectionPath();
			JTree treeView = getTreeView();
			Component scroller;
			Component add = null;

			// Leaving the root node: the divider of the two-log split pane is saved before that
			// pane is replaced, so createSplittedRootPane can restore it next time.
			if (oldPath != null) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) oldPath.getLastPathComponent();
				ExceptionTreeNode etn = (ExceptionTreeNode) node.getUserObject();
				if (etn.getClassID() == ExceptionTreeNode.ROOT_NODE_ID) {
					Component c = getSplitContentPane().getRightComponent();
					if (c instanceof JSplitPane) {
						PersistenceHandler.setPersistentObject(getFrameKey().getPersistencyKey(),
								ExceptionMain.KEY_ROOT_PANE_SLIDER, new Integer(((JSplitPane) c).getDividerLocation()));
					}
				}
			}

			// A selection never stays empty: the old path or the first row is selected again,
			// which re-enters this handler with a non-null path.
			if (newPath == null) {
				if (oldPath != null) {
					treeView.setSelectionPath(oldPath);
				} else {
					treeView.setSelectionRow(0);
				}
			} else {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) newPath.getLastPathComponent();
				ExceptionTreeNode etn = (ExceptionTreeNode) node.getUserObject();

				// Every selection builds a new scroll pane around the same lazily created table or
				// list, so table models, settings and listeners survive the swap.
				switch (etn.getClassID()) {
					case ExceptionTreeNode.ROOT_NODE_ID:
						add = createSplittedRootPane();
						break;
					case ExceptionTreeNode.EVENT_ROOT_NODE_ID:
						scroller = createListScroller(getEventProcList());
						add = scroller;
						break;
					case ExceptionTreeNode.EVENT_EXCEPTIONS_NODE_ID:
						scroller = createTableScroller(getEventStatusTable());
						add = scroller;
						break;
					case ExceptionTreeNode.EVENT_LOG_NODE_ID:
						scroller = createTableScroller(getEventLogTable());
						add = scroller;
						break;
					case ExceptionTreeNode.PERIODIC_ROOT_NODE_ID:
						scroller = createListScroller(getPeriodicProcList());
						add = scroller;
						break;
					case ExceptionTreeNode.THRESHOLD_ROOT_NODE_ID: {
						scroller = createTableScroller(getThresholdSetsTable());
						add = scroller;
						break;
					}
					case ExceptionTreeNode.PERIODIC_LOG_NODE_ID: {
						scroller = createTableScroller(getPeriodicLogTable());
						add = scroller;
						break;
					}
					case ExceptionTreeNode.ZOS_THD_SET_NODE_ID: {
						scroller = createTableScroller(getZosThresholdSetsTable());
						add = scroller;
						break;
					}
					case ExceptionTreeNode.UWO_THD_SET_NODE_ID: {
						scroller = createTableScroller(getUwoThresholdSetsTable());
						add = scroller;
						break;
					}
					case ExceptionTreeNode.THRESHOLD_LEAF_NODE_ID: {
						// getThresholdsTable also reloads its rows, reading the tree selection
						// that already points at the new leaf.
						scroller = createTableScroller(getThresholdsTable());
						add = scroller;
					}
				}

				// Nodes without a view, such as an unknown class ID, get a placeholder label.
				if (add == null) {
					add = new JLabel(ExceptionMainNLS.NO_PANEL_AVAILABLE);
				}

				// Read before and set after the swap so the left tree pane keeps its width when
				// the right component changes.
				int dl = getSplitContentPane().getDividerLocation();
				getSplitContentPane().setRightComponent(add);
				getSplitContentPane().setDividerLocation(dl);
				getSplitContentPane().revalidate();

				// The menu only follows the tree when the tree has focus; otherwise the focused
				// component keeps its menu.
				if (treeView.hasFocus() == true) {
					getEventHandler().setSelectedMenu(treeView);
				}

				// Root clears both markers, the event log node the event marker, and the periodic
				// log node the periodic marker, matching the cases in which
				// ExceptionLogEventHandler skips marking.
				if (SwingUtilities.isEventDispatchThread()) {
					if (etn.getClassID() == ExceptionTreeNode.ROOT_NODE_ID) {
						SysOvwTableController.clearExceptionOccuredIcons(
								(SysOvwTableModel) getSysOverviewTable().getModel(), true, true);
					} else if (etn.getClassID() == ExceptionTreeNode.EVENT_LOG_NODE_ID) {
						SysOvwTableController.clearExceptionOccuredIcons(
								(SysOvwTableModel) getSysOverviewTable().getModel(), true, false);
					} else if (etn.getClassID() == ExceptionTreeNode.PERIODIC_LOG_NODE_ID) {
						SysOvwTableController.clearExceptionOccuredIcons(
								(SysOvwTableModel) getSysOverviewTable().getModel(), false, true);
					}
				} else {
					SysOvwTableController sotc = null;
					if (etn.getClassID() == ExceptionTreeNode.ROOT_NODE_ID) {
						sotc = new SysOvwTableController((SysOvwTableModel) getSysOverviewTable().getModel(),
								true, true);
						SwingUtilities.invokeLater(sotc);
					} else if (etn.getClassID() == ExceptionTreeNode.EVENT_LOG_NODE_ID) {
						sotc = new SysOvwTableController((SysOvwTableModel) getSysOverviewTable().getModel(),
								true, false);
						SwingUtilities.invokeLater(sotc);
					} else if (etn.getClassID() == ExceptionTreeNode.PERIODIC_LOG_NODE_ID) {
						sotc = new SysOvwTableController((SysOvwTableModel) getSysOverviewTable().getModel(),
								false, true);
						SwingUtilities.invokeLater(sotc);
					}
				}
			}
		}

		/**
		 * Builds the root node view: event log on top, periodic log below, each with a header
		 * label; the divider comes from the stored "rootSliderLocation" or defaults to 250 pixels.
		 */
		private Component createSplittedRootPane() {
			JSplitPane ret = new JSplitPane();
			JPanel dummy = null;
			JLabel header = null;
			Integer pos = null;

			ret.setName("Exception Processing root panel"); //$NON-NLS-1$
			ret.setOrientation(JSplitPane.VERTICAL_SPLIT);

			// upper panel: event log
			dummy = new JPanel();
			dummy.setName("Event Log panel"); //$NON-NLS-1$
			dummy.setLayout(new BorderLayout());
			header = new JLabel(ExceptionMainNLS.EVENT_EXCEPTION_LOG);
			header.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 0));
			dummy.add(header, BorderLayout.NORTH);
			dummy.add(createTableScroller(getEventLogTable()), BorderLayout.CENTER);
			ret.setTopComponent(dummy);

			// lower panel: periodic log
			dummy = new JPanel();
			dummy.setName("Periodic Log panel"); //$NON-NLS-1$
			dummy.setLayout(new BorderLayout());
			header = new JLabel(ExceptionMainNLS.PERIODIC_EXCEPTION_LOG);
			header.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 0));
			dummy.add(header, BorderLayout.NORTH);
			dummy.add(createTableScroller(getPeriodicLogTable()), BorderLayout.CENTER);
			ret.setBottomComponent(dummy);

			// set splitter location from prior storage or default
			pos = (Integer) PersistenceHandler.getPersistentObject(getFrameKey().getPersistencyKey(),
					ExceptionMain.KEY_ROOT_PANE_SLIDER);
			if (pos != null) {
				ret.setDividerLocation(pos.intValue());
			} else {
				ret.setDividerLocation(250);
			}

			return ret;
		}

		/**
		 * Gives the viewport the table's background so the area below the last row matches the
		 * table.
		 */
		private Component createTableScroller(JTable table) {
			JScrollPane scroller = new JScrollPane(table);
			scroller.getViewport().setBackground(table.getBackground());
			return scroller;
		}

		private Component createListScroller(JList list) {
			JScrollPane scroller = new JScrollPane(list);
			scroller.getViewport().setBackground(list.getBackground());
			return scroller;
		}
	}

	/**
	 * Starts or stops the event processing for a subsystem outside the event
	 * dispatch thread, so the GUI isn't blocked while the exception controller
	 * works. An occurring exception is passed back to the event dispatch
	 * thread via <code>SwingUtilities.invokeLater(this)</code> and handled
	 * there.
	 */
	private class WorkerForExcpCtrl extends Thread {
		/**
		 * Constants for the task to run: start or stop processing, and the
		 * final steps which handle an occurred exception.
		 */
		public static final byte START_EVENT_PROCESSING = 1;

		/**
		 * The FINAL functions are never passed to the constructor; the worker switches to them
		 * itself after a failure and then runs again on the event dispatch thread.
		 */
		public static final byte START_EVENT_PROCESSING_FINAL = 2;

		public static final byte STOP_EVENT_PROCESSING = 3;

		public static final byte STOP_EVENT_PROCESSING_FINAL = 4;

		/**
		 * Member for constructor. The init value is an invalid one for the
		 * field.
		 */
		private byte imFunction = 0;

		/**
		 * Member for constructor; a instance of Subsystem must be known,
		 * otherwise no event processing can be started.
		 */
		private Subsystem imSystem = null;

		/**
		 * Member needed to pass a exception to the final method (handle occurs
		 * Exception in the event dispatch thread).
		 */
		private Exception imException = null;

		/**
		 * Constructor.
		 * 
		 * @param function
		 *            Must be one of {@link #START_EVENT_PROCESSING} or
		 *            {@link #STOP_EVENT_PROCESSING}, no other values are allowed.
		 * 
		 * @param sys
		 *            Must be an instance declaration. If null is given a NPE
		 *            will occur later.
		 */
		public WorkerForExcpCtrl(byte function, Subsystem sys) {
			super();
			// Rejects anything other than the two start/stop functions, e.g.
			// START_EVENT_PROCESSING_FINAL (2) throws.
			if ((START_EVENT_PROCESSING != function) && (STOP_EVENT_PROCESSING != function)) {
				throw new IllegalArgumentException(
						"function parameter must be START_EVENT_PROCESSING or STOP_EVENT_PROCESSING");
			}
			imFunction = function;
			imSystem = sys;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Thread#run()
		 */
		public void run() {

			// The same object runs twice on failure: first as the thread doing the controller
			// call, then as a Runnable on the event dispatch thread with a FINAL function that
			// reports the stored exception.
			switch (imFunction) {
				case START_EVENT_PROCESSING:
					startEventProcessing(imSystem);
					break;
				case START_EVENT_PROCESSING_FINAL:
					startEventProcessingFinal(imException);
					break;
				case STOP_EVENT_PROCESSING:
					stopEventProcessing(imSystem);
					break;
				case STOP_EVENT_PROCESSING_FINAL:
					stopEventProcessingFinal(imException);
					break;
			}
		}

		/**
		 * Start the event processing for the selected subsystem(s)
		 * 
		 * @param sys
		 *            NEVER NULL !
		 */
		private void startEventProcessing(Subsystem sys) {
			// Runs on the worker thread; on success nothing else happens, status updates reach the
			// window through the controller listener.
			try {

				getExceptionController().startEventProcessing(sys);
			} catch (Exception ex) {
				// The exception and the new function are stored before the object is queued, so
				// the second run reports this exception.
				imException = ex;
				imFunction = START_EVENT_PROCESSING_FINAL;
				SwingUtilities.invokeLater(this);
			}
		}

		private void startEventProcessingFinal(Exception ex) {
			handleExceptionPublic(ex);
		}

		/**
		 * Stop the active event processing for a subsystem
		 * 
		 * @param sys
		 *            NEVER NULL !
		 */
		private void stopEventProcessing(Subsystem sys) {
			try {
				// Stops processing for the subsystem with the two flags false and true; failure
				// handling mirrors startEventProcessing.
				getExceptionController().stopProcessing(sys, false, true);
			} catch (Exception ex) {
				imException = ex;
				imFunction = STOP_EVENT_PROCESSING_FINAL;
				SwingUtilities.invokeLater(this);
			}
		}

		/**
		 * Runs on the event dispatch thread and shows the stored exception.
		 */
		private void stopEventProcessingFinal(Exception ex) {
			handleExceptionPublic(ex);
		}
	}

	/**
	 * Component names given to tables so they can be told apart, e.g. in traces of the focus
	 * owner.
	 */
	public static final String SYS_OVW_TABLE_NAME = "SysOvwTable"; //$NON-NLS-1$

	public static final String EVENT_STATUS_TABLE_NAME = "EventStatusTable"; //$NON-NLS-1$

	public static final String SINGLE_THRD_SET_TABLE_NAME = "SingelThrdSetTable"; //$NON-NLS-1$

	/**
	 * Keys under the frame's persistence key: divider locations, tree collapse states, table
	 * settings and the selected tree row.
	 */
	static final String KEY_ROOT_SPLIT_LOCATION = "rootSplitLocation"; //$NON-NLS-1$

	static final String KEY_MAIN_LOCATION = "mainSplitLocation"; //$NON-NLS-1$

	static final String KEY_ROOT_COLLAPSED = "rootCollapsed"; //$NON-NLS-1$

	static final String KEY_EROOT_COLLAPSED = "eventRootCollapsed"; //$NON-NLS-1$

	static final String KEY_PROOT_COLLAPSED = "periodicRootCollapsed"; //$NON-NLS-1$

	static final String KEY_THRESH_COLLAPSED = "thresholdCollapsed"; //$NON-NLS-1$

	static final String KEY_UWO_THRESH_COLLAPSED = "uwoThresholdCollapsed"; //$NON-NLS-1$

	static final String KEY_ZOS_THRESH_COLLAPSED = "zosThresholdCollapsed"; //$NON-NLS-1$

	static final String KEY_ELOG_TBL_SETTINGS = "eventLogTableSettings"; //$NON-NLS-1$

	static final String KEY_PLOG_TBL_SETTINGS = "periodicLogTableSettings"; //$NON-NLS-1$

	/**
	 * Divider of the two-log split pane shown for the root node; saved when leaving the root node
	 * and at dispose.
	 */
	static final String KEY_ROOT_PANE_SLIDER = "rootSliderLocation"; //$NON-NLS-1$

	/**
	 * Row index of the selected tree row, restored in initialize with 0 as default.
	 */
	static final String KEY_SELECTED_TREE_POS = "selectedTreeItem"; //$NON-NLS-1$

	static final String KEY_SYSOVW_TBL_SETTINGS = "sysOvwTableSettings"; //$NON-NLS-1$

	static final String KEY_THRES_TBL_SETTINGS = "thresholdTableSettings"; //$NON-NLS-1$

	static final String XMLFILENAME = "DGOKPERX"; //$NON-NLS-1$

	/**
	 * Values set at initialization time
	 */
	private JTree mTreeView = null;

	private JSplitPane mSplitContentPane = null;

	private JTable mEventLogTable = null;

	private JTable mPeriodicLogTable = null;

	private JTable mEventExceptionTable = null;

	private JTable mThresholdSetsTable = null;

	private JTable mUwoThresholdSetsTable = null;

	private JTable mZosThresholdSetsTable = null;

	/**
	 * ExceptionMainListCellRenderer
	 */
	private ExceptionMainListCellRenderer mListCellRenderer = null;

	private ExceptionController mExceptionController = null;

	private ExceptionControllerHandler mExcCtrlHandler = null;

	/**
	 * XML menu file
	 */
	private Root mXPerXmlFile = null;

	private String mOperatingSystem = null;

	/**
	 * Predefined Icons
	 */
	final ImageIcon mIconOpenedFolder;

	final ImageIcon mIconClosedFolder;

	final ImageIcon mIconStandardLeaf;

	final ImageIcon mIconEventException;

	final ImageIcon mIconEventExceptionLog;

	final ImageIcon mIconPeriodicExceptionLog;

	final ImageIcon mIconExceptionStarted;

	final ImageIcon mIconNewExceptionOccured;

	// Small indicator icons, shown in Threshold Set Table.
	public static final ImageIcon mIconActive = new ImageIcon(ExceptionMain.class.getResource("/active.gif")); //$NON-NLS-1$

	public static final ImageIcon mIconInactive = new ImageIcon(ExceptionMain.class.getResource("/inactive.gif")); //$NON-NLS-1$

	/**
	 * Set by showIntroduction and consumed once by the next call of
	 * showThresholdSetPropertiesDialog for a new set.
	 */
	private boolean mPredefinedSelection = false;

	/**
	 * Activation values
	 */
	public static final int THREAD_NOT_LOGGED_ON_TO_SUBSYSTEM = 4020;

	public static final int THREAD_DOES_NOT_EXIST = 4010;

	/**
	 * initially created but not activated for viewing
	 */
	private JTable mThresholdsTable = null;

	/**
	 * activation state
	 */
	private boolean mIsInitialized = false;

	/**
	 * Event handler for each known event
	 */
	private ExceptionMain.EventHandler mEventHandler = null;

	/**
	 * Event handler for the log entries
	 */
	private ExceptionLogEventHandler mExcLogHandler = null;

	/**
	 * Root pane: overall window
	 */
	private JSplitPane mRootSplitPane = null;

	/**
	 * One of the designated tables
	 */
	private JTable mSysOvwTable = null;

	/**
	 * Proclist1
	 */
	private JList mEventProcList;

	/**
	 * Proclist2
	 */
	private JList mPeriodicProcList;

	/**
	 * Tree nodes of the event and periodic log, used to select the logs per
	 * program code.
	 */
	private DefaultMutableTreeNode mEventLogTreeNode = null;

	/**
	 * Nodes kept so showEventLogTable and showPerExcLogTable can select the logs directly.
	 */
	private DefaultMutableTreeNode mPeriodicLogTreeNode = null;

	/**
	 * Connected z/OS subsystems keyed by name; filled in initialize and kept current by the
	 * controller handler. A non-empty map enables the z/OS activation items.
	 */
	private Hashtable mZosSystems = new Hashtable();

	/**
	 * Connected UWO subsystems keyed by name, maintained like the z/OS map and enabling the UWO
	 * activation items.
	 */
	private Hashtable mUwoSystems = new Hashtable();

	/**
	 * Creates the XP window
	 * 
	 * @param uniqueKey
	 *            the ExceptionMainFrameKey
	 * @param controller
	 *            the ExceptionController
	 * @param theSystemInfo
	 *            the information about the system in a HashMap
	 * @see #getSystemInfo(Subsystem)
	 */
	public ExceptionMain(ExceptionMainFrameKey uniqueKey, ExceptionController controller, HashMap theSystemInfo) {
		// Opens the window without an owner frame.
		this(null, uniqueKey, controller, theSystemInfo);
	}

	/**
	 * @param parent
	 *            A instance of PMFrame as the owner.
	 * @param controller
	 *            The controller arrives initialized and isn't null.
	 * @param theSystemInfo
	 *            Arrives initialized and not null.
	 */
	public ExceptionMain(PMFrame parent, ExceptionMainFrameKey uniqueKey, ExceptionController controller,
			HashMap theSystemInfo) {

		// The frame key is handed to the superclass first because the lazy getters read
		// getFrameKey() for persisted settings.
		super(parent, uniqueKey);

		if (controller == null) {
			throw new IllegalArgumentException("The controller can't be null");
		}

		// The controller must be set before initialize, which registers listeners on it and reads
		// its connected subsystems.
		this.mExceptionController = controller;

		// Stored before initialize so the activation dialogs receive it as systemInfo.
		setSystemInfo(theSystemInfo);

		// icons for the tree items like "Event Exceptions"
		this.mIconOpenedFolder = new ImageIcon(this.getClass().getResource("/folderopened.gif")); //$NON-NLS-1$

		this.mIconClosedFolder = new ImageIcon(this.getClass().getResource("/folderclosed.gif")); //$NON-NLS-1$

		this.mIconStandardLeaf = new ImageIcon(this.getClass().getResource("/periodic.gif")); //$NON-NLS-1$

		this.mIconEventException = new ImageIcon(this.getClass().getResource("/event-exp.gif")); //$NON-NLS-1$

		this.mIconEventExceptionLog = new ImageIcon(this.getClass().getResource("/event-exp-log.gif")); //$NON-NLS-1$

		this.mIconPeriodicExceptionLog = new ImageIcon(this.getClass().getResource("/per-exp-log.gif")); //$NON-NLS-1$

		this.mIconExceptionStarted = new ImageIcon(this.getClass().getResource("/ep-run.gif")); //$NON-NLS-1$

		this.mIconNewExceptionOccured = new ImageIcon(this.getClass().getResource("/ep-occured.gif")); //$NON-NLS-1$

		// The two shared icons are static, so their descriptions are set again for each new
		// window.
		ExceptionMain.mIconActive.setDescription(ExceptionMainNLS.ACTIVE_THRESHOLDS);
		ExceptionMain.mIconInactive.setDescription(ExceptionMainNLS.INACTIVE_THRESHOLDS);

		// Builds menus, components and listeners; on failure initialize reports and disposes the
		// window itself.
		initialize();
	}

	/**
	 * see methods javadoc
	 * 
	 * @see com.ibm.db2pm.framework.basic.PMSubSystemFrame#dispose()
	 */
	public void dispose() {

		/*
		 * Don't clean up if the initialization didn't complete; the
		 * listeners and components may be missing then.
		 */
		if (this.mIsInitialized == true) {
			// Unregisters every listener initialize added, so the logs, the controller and the set
			// manager stop calling into a disposed window.
			this.mExceptionController.getEventExceptionLog().removeListener(this.mExcLogHandler);
			this.mExceptionController.getEventExceptionLog().removeListener(
					((EventLogTableModel) getEventLogTable().getModel()).getEventLogEventHandler());
			this.mExceptionController.getPeriodicExceptionLog().removeListener(this.mExcLogHandler);
			this.mExceptionController.getPeriodicExceptionLog().removeListener(
					((PeriodicLogTableModel) getPeriodicLogTable().getModel()).getPeriodicLogEventHandler());

			this.mExceptionController.removeListener(getExceptionControllerHandler());
			ThresholdConfigurationModelManager.getInstance().removeListener(this.mEventHandler);

			removeActionListener(this.mEventHandler);

			((XMLMenuBar) getJMenuBar()).removeMenuListener(this.mEventHandler);
			removeFocusListener(this.mEventHandler);
			removeWindowListener(this.mEventHandler);
			removeWindowListener(this.mExceptionController.getExceptionToUserNotifier().getWindowEventHandler());

			/*
			 * Save the location of the slider bars and the table settings.
			 */
			String module = getFrameKey().getPersistencyKey();
			// Read before saving so the root-node split divider is stored only when that view is
			// showing.
			TreePath path = getTreeView().getLeadSelectionPath();

			// Divider locations are stored as Integer objects and read back by getRootSplitPane
			// and getSplitContentPane.
			PersistenceHandler.setPersistentObject(module, ExceptionMain.KEY_ROOT_SPLIT_LOCATION,
					new Integer(getRootSplitPane().getDividerLocation()));
			PersistenceHandler.setPersistentObject(module, ExceptionMain.KEY_MAIN_LOCATION,
					new Integer(getSplitContentPane().getDividerLocation()));
			if (path != null) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
				ExceptionTreeNode etn = (ExceptionTreeNode) node.getUserObject();
				if (etn.getClassID() == ExceptionTreeNode.ROOT_NODE_ID) {
					// While the root node is selected, the right component is the split pane built
					// by createSplittedRootPane, which makes this cast valid.
					JSplitPane pane = (JSplitPane) getSplitContentPane().getRightComponent();
					PersistenceHandler.setPersistentObject(getFrameKey().getPersistencyKey(),
							ExceptionMain.KEY_ROOT_PANE_SLIDER, new Integer(pane.getDividerLocation()));
				}
			}

			/*
			 * The sequence of column on the sysOverview table is needed, copying
			 * it to the persistent object
			 */
			if (this.mSysOvwTable != null) {
				// The trace loop only writes each stored column setting at COMPLETE level.
				String[] test = ((SysOvwTableModel) this.mSysOvwTable.getModel()).getTableSettings();
				for (int i = 0; i < test.length; i++) {
					TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "Table Settings String Array Eintrag " + i + ": "
							+ test[i]);
				}
				PersistenceHandler.setPersistentObject(module, ExceptionMain.KEY_SYSOVW_TBL_SETTINGS, ((SysOvwTableModel) this.mSysOvwTable
						.getModel()).getTableSettings());
			}
			if (this.mEventLogTable != null) {
				PersistenceHandler.setPersistentObject(module, ExceptionMain.KEY_ELOG_TBL_SETTINGS,
						((SimpleTableModel) this.mEventLogTable.getModel()).getTableSettings());
			}
			if (this.mPeriodicLogTable != null) {
				PersistenceHandler.setPersistentObject(module, ExceptionMain.KEY_PLOG_TBL_SETTINGS,
						((SimpleTableModel) this.mPeriodicLogTable.getModel()).getTableSettings());
			}
			if (this.mThresholdSetsTable != null) {
				PersistenceHandler.setPersistentObject(module, ExceptionMain.KEY_THRES_TBL_SETTINGS,
						((SimpleTableModel) this.mThresholdSetsTable.getModel()).getTableSettings());
			}
			// getSelectionRows returns null or an empty array without a selection; the resulting
			// exception is caught and only traced so dispose continues.
			try {

				/*
				 * Persist the selected tree item.
				 */
				PersistenceHandler.setPersistentObject(module, ExceptionMain.KEY_SELECTED_TREE_POS, new Integer((getTreeView()
						.getSelectionRows()[0])));
			} catch (Exception exp) {
				TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "Exception in ExceptionMain.dispose(): " + exp);
			}
			this.mExcCtrlHandler = null;
			// Saves the collapse states of all six expandable nodes (both flags false).
			doTreeNodePersistency(false, false, false);
			this.mXPerXmlFile = null;
		}
		// Always reached, also when initialization failed, so the frame is released in every case.
		super.dispose();
	}

	/**
	 * Saves or restores the collapsed state of the tree nodes.
	 * 
	 * @param restore
	 */
	private void doTreeNodePersistency(boolean restore, boolean onlyZosThdSetsNode, boolean onlyUwoThdSetsNode) {
		// restore true expands or collapses nodes from stored states; false writes their current
		// states. Both flags false handles all six nodes, onlyZos the z/OS folder, onlyUwo the UWO
		// folder, and both true the two folders only.
		String module = getFrameKey().getPersistencyKey();
		ExceptionTreeNode node = null;
		TreeNode[] path = (TreeNode[]) null;
		Object storedState = null;

		// Nodes are processed children before parents (folders, event root, threshold root,
		// periodic root, root), so a parent's stored state is applied after expandPath on a child
		// has expanded it.
		if (onlyZosThdSetsNode || (!onlyZosThdSetsNode && !onlyUwoThdSetsNode)) {
			node = getTreeNodeWithID(ExceptionTreeNode.ZOS_THD_SET_NODE_ID);
			if (node != null) {
				path = node.getTreeNode().getPath();
				if (restore) {
					storedState = PersistenceHandler.getPersistentObject(module, ExceptionMain.KEY_ZOS_THRESH_COLLAPSED);
					Boolean state = (Boolean) storedState;
					// A missing stored state counts as not collapsed, so nodes start expanded.
					if (state == null) {
						state = Boolean.FALSE;
					}
					if (state.booleanValue()) {
						getTreeView().collapsePath(new TreePath(path));
					} else {
						getTreeView().expandPath(new TreePath(path));
					}
				} else {
					// A node without a stored state is skipped only when getTreeNodeWithID finds
					// no node, e.g. a platform folder that has no sets.
					if (getTreeView().isCollapsed(new TreePath(path))) {
						PersistenceHandler.setPersistentObject(module, ExceptionMain.KEY_ZOS_THRESH_COLLAPSED, Boolean.TRUE);
					} else {
						PersistenceHandler.setPersistentObject(module, ExceptionMain.KEY_ZOS_THRESH_COLLAPSED, Boolean.FALSE);
					}
				}
			}
		}

		if (onlyUwoThdSetsNode || (!onlyUwoThdSetsNode && !onlyZosThdSetsNode)) {
			node = getTreeNodeWithID(ExceptionTreeNode.UWO_THD_SET_NODE_ID);
			if (node != null) {
				path = node.getTreeNode().getPath();
				if (restore) {
					storedState = PersistenceHandler.getPersistentObject(module, ExceptionMain.KEY_UWO_THRESH_COLLAPSED);
					Boolean state = (Boolean) storedState;
					if (state == null) {
						state = Boolean.FALSE;
					}
					if (state.booleanValue()) {
						getTreeView().collapsePath(new TreePath(path));
					} else {
						getTreeView().expandPath(new TreePath(path));
					}
				} else {
					if (getTreeView().isCollapsed(new TreePath(path))) {
						PersistenceHandler.setPersistentObject(module, ExceptionMain.KEY_UWO_THRESH_COLLAPSED, Boolean.TRUE);
					} else {
						PersistenceHandler.setPersistentObject(module, ExceptionMain.KEY_UWO_THRESH_COLLAPSED, Boolean.FALSE);
					}
				}
			}
		}

		// The four fixed nodes are handled only in the full save or restore.
		if (!onlyUwoThdSetsNode && !onlyZosThdSetsNode) {
			node = getTreeNodeWithID(ExceptionTreeNode.EVENT_ROOT_NODE_ID);
			if (node != null) {
				path = node.getTreeNode().getPath();
				if (restore) {
					storedState = PersistenceHandler.getPersistentObject(module, ExceptionMain.KEY_EROOT_COLLAPSED);
					Boolean state = (Boolean) storedState;
					if (state == null) {
						state = Boolean.FALSE;
					}
					if (state.booleanValue()) {
						getTreeView().collapsePath(new TreePath(path));
					} else {
						getTreeView().expandPath(new TreePath(path));
					}
				} else {
					if (getTreeView().isCollapsed(new TreePath(path))) {
						PersistenceHandler.setPersistentObject(module, ExceptionMain.KEY_EROOT_COLLAPSED, Boolean.TRUE);
					} else {
						PersistenceHandler.setPersistentObject(module, ExceptionMain.KEY_EROOT_COLLAPSED, Boolean.FALSE);
					}
				}
			}

			node = getTreeNodeWithID(ExceptionTreeNode.THRESHOLD_ROOT_NODE_ID);
			if (node != null) {
				path = node.getTreeNode().getPath();
				if (restore) {
					storedState = PersistenceHandler.getPersistentObject(module, ExceptionMain.KEY_THRESH_COLLAPSED);
					Boolean state = (Boolean) storedState;
					if (state == null) {
						state = Boolean.FALSE;
					}
					if (state.booleanValue()) {
						getTreeView().collapsePath(new TreePath(path));
					} else {
						getTreeView().expandPath(new TreePath(path));
					}
				} else {
					if (getTreeView().isCollapsed(new TreePath(path))) {
						PersistenceHandler.setPersistentObject(module, ExceptionMain.KEY_THRESH_COLLAPSED, Boolean.TRUE);
					} else {
						PersistenceHandler.setPersistentObject(module, ExceptionMain.KEY_THRESH_COLLAPSED, Boolean.FALSE);
					}
				}
			}

			node = getTreeNodeWithID(ExceptionTreeNode.PERIODIC_ROOT_NODE_ID);
			if (node != null) {
				path = node.getTreeNode().getPath();
				if (restore) {
					storedState = PersistenceHandler.getPersistentObject(module, ExceptionMain.KEY_PROOT_COLLAPSED);
					Boolean state = (Boolean) storedState;
					if (state == null) {
						state = Boolean.FALSE;
					}
					if (state.booleanValue()) {
						getTreeView().collapsePath(new TreePath(path));
					} else {
						getTreeView().expandPath(new TreePath(path));
					}
				} else {
					if (getTreeView().isCollapsed(new TreePath(path))) {
						PersistenceHandler.setPersistentObject(module, ExceptionMain.KEY_PROOT_COLLAPSED, Boolean.TRUE);
					} else {
						PersistenceHandler.setPersistentObject(module, ExceptionMain.KEY_PROOT_COLLAPSED, Boolean.FALSE);
					}
				}
			}

			node = getTreeNodeWithID(ExceptionTreeNode.ROOT_NODE_ID);
			if (node != null) {
				path = node.getTreeNode().getPath();
				if (restore) {
					storedState = PersistenceHandler.getPersistentObject(module, ExceptionMain.KEY_ROOT_COLLAPSED);
					Boolean state = (Boolean) storedState;
					if (state == null) {
						state = Boolean.FALSE;
					}
					if (state.booleanValue()) {
						getTreeView().collapsePath(new TreePath(path));
					} else {
						getTreeView().expandPath(new TreePath(path));
					}
				} else {
					if (getTreeView().isCollapsed(new TreePath(path))) {
						PersistenceHandler.setPersistentObject(module, ExceptionMain.KEY_ROOT_COLLAPSED, Boolean.TRUE);
					} else {
						PersistenceHandler.setPersistentObject(module, ExceptionMain.KEY_ROOT_COLLAPSED, Boolean.FALSE);
					}
				}
			}
			return;
		}
	}

	/**
	 * Built once; columns come from EventStatusTableController.initTable with the controller
	 * rather than from the model. This table gets no key listener, so Enter does nothing there.
	 */
	JTable getEventStatusTable() {
		if (this.mEventExceptionTable == null) {
			ExceptionMainTableRenderer tcr = new ExceptionMainTableRenderer(0);
			EventStatusTableHeaderRenderer thr = new EventStatusTableHeaderRenderer();
			EventStatusTableModel model = new EventStatusTableModel();

			this.mEventExceptionTable = new JTable();

			// We have set a own column model count, probably smaller than the
			// number of columns for model.getColumnCount()
			this.mEventExceptionTable.setAutoCreateColumnsFromModel(false);
			this.mEventExceptionTable.setModel(model);
			this.mEventExceptionTable.setName(ExceptionMain.EVENT_STATUS_TABLE_NAME);
			this.mEventExceptionTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			this.mEventExceptionTable.setShowGrid(false);
			this.mEventExceptionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.mEventExceptionTable.setColumnSelectionAllowed(false);

			this.mEventExceptionTable.getTableHeader().setDefaultRenderer(thr);
			// Status cells holding an ImageIcon or Image are drawn by the shared renderer.
			this.mEventExceptionTable.setDefaultRenderer(ImageIcon.class, tcr);
			this.mEventExceptionTable.setDefaultRenderer(Image.class, tcr);
			this.mEventExceptionTable.getAccessibleContext().setAccessibleName(ExceptionMainNLS.EVENT_STATUS);

			EventStatusTableController.initTable(this.mEventExceptionTable, model,
					this.mExceptionController);
			this.mEventExceptionTable.addMouseListener(this.mEventHandler);
			this.mEventExceptionTable.addFocusListener(this.mEventHandler);
			this.mEventExceptionTable.getSelectionModel().addListSelectionListener(
					new TableSelectionListener(this.mEventExceptionTable));

			InputMap map = this.mEventExceptionTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			map.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "EXHELP"); //$NON-NLS-1$
			Action helpAction = new ExceptionMain.HelpAction();
			this.mEventExceptionTable.getActionMap().put("EXHELP", helpAction); //$NON-NLS-1$
		}
		return this.mEventExceptionTable;
	}

	/**
	 * Built once; the model receives the table and is itself registered as a log listener in
	 * initialize.
	 */
	JTable getEventLogTable() {
		if (this.mEventLogTable == null) {
			this.mEventLogTable = new JTable();
			String[] settings;

			this.mEventLogTable.setName("Event Log Table"); //$NON-NLS-1$
			this.mEventLogTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			this.mEventLogTable.setShowGrid(false);
			this.mEventLogTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.mEventLogTable.getAccessibleContext().setAccessibleName(ExceptionMainNLS.EVENT_LOG);
			EventLogTableModel model = new EventLogTableModel(this.mEventLogTable);

			// Hier können benutzerspezifische Einstellungen gefunden werden
			settings = (String[]) PersistenceHandler.getPersistentObject(getFrameKey().getPersistencyKey(),
					ExceptionMain.KEY_ELOG_TBL_SETTINGS);
			// Stored settings replace the model's defaults only when present.
			if (settings != null) {
				model.setTableSettings(settings);
			}
			// Mouse and key listeners give double click and Enter the detail dialog; the focus
			// listener switches the menu.
			this.mEventLogTable.addMouseListener(this.mEventHandler);
			this.mEventLogTable.addKeyListener(this.mEventHandler);
			this.mEventLogTable.addFocusListener(this.mEventHandler);
			this.mEventLogTable.getSelectionModel().addListSelectionListener(
					new TableSelectionListener(this.mEventLogTable));
			InputMap map = this.mEventLogTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			map.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "EXHELP"); //$NON-NLS-1$
			Action helpAction = new ExceptionMain.HelpAction();
			this.mEventLogTable.getActionMap().put("EXHELP", helpAction); //$NON-NLS-1$
		}
		return this.mEventLogTable;
	}

	/**
	 * @return Returns the proclist1 for the event processing.
	 */
	JList getEventProcList() {
		// Two fixed entries whose texts mouseClicked compares case-insensitively to choose the
		// child node.
		if (this.mEventProcList == null) {

			Object[] data = new Object[] {
					XPerNLS.EVENT_EXCEPTIONS,
					XPerNLS.EVENT_EXCEPTION_LOG };

			// The list renderer is shared by both lists and created by whichever list is built
			// first.
			if (this.mListCellRenderer == null) {
				this.mListCellRenderer = new ExceptionMainListCellRenderer();
			}

			this.mEventProcList = new JList(data);
			this.mEventProcList.setName("Event Processing List"); //$NON-NLS-1$
			this.mEventProcList.setCellRenderer(this.mListCellRenderer);
			this.mEventProcList.addFocusListener(this.mEventHandler);
			this.mEventProcList.addMouseListener(this.mEventHandler);
		}

		return this.mEventProcList;
	}

	/**
	 * Lazily created; dispose removes it from the controller and clears the field.
	 */
	private ExceptionControllerHandler getExceptionControllerHandler() {
		if (this.mExcCtrlHandler == null) {
			this.mExcCtrlHandler = new ExceptionControllerHandler();
		}
		return this.mExcCtrlHandler;
	}

	/**
	 * Built once; Double values are right-aligned and time stamps equal to the NA_TIME sentinel
	 * are shown blank.
	 */
	JTable getPeriodicLogTable() {
		if (this.mPeriodicLogTable == null) {
			this.mPeriodicLogTable = new JTable();
			String[] settings;

			DefaultTableCellRenderer doubleCellRenderer = new DefaultTableCellRenderer();
			doubleCellRenderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
			TableCellRenderer todRenderer = new DefaultTableCellRenderer() {
				protected void setValue(Object value) {
					// Compared by reference, so only that exact sentinel object is blanked; other
					// values use the default rendering.
					if (PeriodicLogTableModel.NA_TIME == value) {
						setText("");
					} else {
						super.setValue(value);
					}
				}
			};

			this.mPeriodicLogTable.setName("Periodic Log Table"); //$NON-NLS-1$
			this.mPeriodicLogTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			this.mPeriodicLogTable.setShowGrid(false);
			this.mPeriodicLogTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.mPeriodicLogTable.setDefaultRenderer(Double.class, doubleCellRenderer);
			this.mPeriodicLogTable.setDefaultRenderer(TODCounter.class, todRenderer);
			this.mPeriodicLogTable.getAccessibleContext().setAccessibleName(ExceptionMainNLS.PERIODIC_EXCEPTION_LOG);
			PeriodicLogTableModel model = new PeriodicLogTableModel(this.mPeriodicLogTable);
			// Hier können benutzerspezifische Einstellungen gefunden werden
			settings = (String[]) PersistenceHandler.getPersistentObject(getFrameKey().getPersistencyKey(),
					ExceptionMain.KEY_PLOG_TBL_SETTINGS);
			if (settings != null) {
				model.setTableSettings(settings);
			}
			this.mPeriodicLogTable.addMouseListener(this.mEventHandler);
			this.mPeriodicLogTable.addKeyListener(this.mEventHandler);
			this.mPeriodicLogTable.addFocusListener(this.mEventHandler);
			this.mPeriodicLogTable.getSelectionModel().addListSelectionListener(
					new TableSelectionListener(this.mPeriodicLogTable));
			InputMap map = this.mPeriodicLogTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			map.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "EXHELP"); //$NON-NLS-1$
			Action helpAction = new ExceptionMain.HelpAction();
			this.mPeriodicLogTable.getActionMap().put("EXHELP", helpAction); //$NON-NLS-1$
		}
		return this.mPeriodicLogTable;
	}

	/**
	 * @return Returns the proclist2 for the periodic processing.
	 */
	JList getPeriodicProcList() {
		if (this.mPeriodicProcList == null) {

			Object[] data = new Object[] {
					XPerNLS.THRESHOLD_SETS,
					XPerNLS.PERIODIC_EXCEPTION_LOG };

			if (this.mListCellRenderer == null) {
				this.mListCellRenderer = new ExceptionMainListCellRenderer();
			}

			this.mPeriodicProcList = new JList(data);
			this.mPeriodicProcList.setName("Periodic Processing List"); //$NON-NLS-1$
			this.mPeriodicProcList.setCellRenderer(this.mListCellRenderer);
			this.mPeriodicProcList.addFocusListener(this.mEventHandler);
			this.mPeriodicProcList.addMouseListener(this.mEventHandler);
		}

		return this.mPeriodicProcList;
	}

	/**
	 * Returns null: the window offers no printable panels.
	 */
	public CommonISPrintPanels getPrintablePanels() {
		return null;
	}

	/**
	 * Top is the tree/content split, bottom the system overview table; creating it builds both,
	 * and with them the tree and its initial selection.
	 */
	JSplitPane getRootSplitPane() {
		if (this.mRootSplitPane == null) {
			JScrollPane scrollPane = new JScrollPane(getSysOverviewTable());
			scrollPane.getViewport().setBackground(getSysOverviewTable().getBackground());

			this.mRootSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, getSplitContentPane(), scrollPane);
			this.mRootSplitPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			// A stored divider is applied here; without one windowOpened sets a default once the
			// window has its size.
			Integer pos = (Integer) PersistenceHandler.getPersistentObject(getFrameKey().getPersistencyKey(),
					ExceptionMain.KEY_ROOT_SPLIT_LOCATION);
			if (pos != null) {
				this.mRootSplitPane.setDividerLocation(pos.intValue());
			}

			this.mRootSplitPane.addFocusListener(this.mEventHandler);
		}

		return this.mRootSplitPane;
	}

	JSplitPane getSplitContentPane() {
		if (this.mSplitContentPane == null) {
			// Assigned before getTreeView runs: building the tree selects a row, the selection
			// handler calls back into this getter, and it must get this same pane instead of
			// creating a second one.
			this.mSplitContentPane = new JSplitPane();
			Integer pos;

			this.mSplitContentPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
			// Placeholder that the tree selection handler replaces as soon as a node is selected.
			this.mSplitContentPane.setRightComponent(new JLabel(ExceptionMainNLS.NO_PANEL_AVAILABLE));
			this.mSplitContentPane.setLeftComponent(new JScrollPane(getTreeView()));
			pos = (Integer) PersistenceHandler.getPersistentObject(getFrameKey().getPersistencyKey(),
					ExceptionMain.KEY_MAIN_LOCATION);

			if (pos != null) {
				this.mSplitContentPane.setDividerLocation(pos.intValue());
			}
			this.mSplitContentPane.addFocusListener(this.mEventHandler);
		}

		return this.mSplitContentPane;
	}

	/**
	 * Built once; the controller fills the model before the table exists, and the model gets the
	 * table for sorting.
	 */
	JTable getSysOverviewTable() {
		if (this.mSysOvwTable == null) {

			SysOvwTableModel model = new SysOvwTableModel();

			SysOvwTableController.initTable(model,
					this.mExceptionController);

			SysOvwTableRenderer renderer = new SysOvwTableRenderer();

			this.mSysOvwTable = new JTable();
			this.mSysOvwTable.setModel(model);
			model.setSortTable(this.mSysOvwTable);

			this.mSysOvwTable.setName(ExceptionMain.SYS_OVW_TABLE_NAME);
			this.mSysOvwTable.getAccessibleContext().setAccessibleName(ExceptionMainNLS.DB2_SYSTEMS);
			this.mSysOvwTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			this.mSysOvwTable.setShowGrid(false);
			this.mSysOvwTable.setDefaultRenderer(Integer.class, renderer);
			this.mSysOvwTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			/*
			 * In case there's no saved former table settings: Resize the columns to
			 * its preferred width
			 */
			Object settings = PersistenceHandler.getPersistentObject(getFrameKey()
					.getPersistencyKey(), ExceptionMain.KEY_SYSOVW_TBL_SETTINGS);
			// Without stored settings, or with a stored value of another type, each column is
			// sized to its header width.
			if (settings == null || !(settings instanceof String[])) {
				TableColumn tc = null;
				for (int i = this.mSysOvwTable.getColumnModel().getColumnCount() - 1; i >= 0; i--) {
					tc = this.mSysOvwTable.getColumnModel().getColumn(i);
					TableUtilities.setWidthToPreferredColumnHeaderWidth(tc, this.mSysOvwTable);
				}
			} else {
				model.setTableSettings(settings);
			}
			this.mSysOvwTable.addMouseListener(this.mEventHandler);
			this.mSysOvwTable.addKeyListener(this.mEventHandler);
			this.mSysOvwTable.addFocusListener(this.mEventHandler);
			this.mSysOvwTable.getSelectionModel().addListSelectionListener(
					new TableSelectionListener(this.mSysOvwTable));

			InputMap map = this.mSysOvwTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			map.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "EXHELP"); //$NON-NLS-1$
			Action helpAction = new ExceptionMain.HelpAction();
			this.mSysOvwTable.getActionMap().put("EXHELP", helpAction); //$NON-NLS-1$
		}
		return this.mSysOvwTable;
	}

	/**
	 * Prepares a HashMap with the system information of a subsystem.
	 * 
	 * @param subsystem
	 * @return the system information
	 */
	public static HashMap getSystemInfo(Subsystem subsystem) {
		HashMap subInfo = new HashMap();

		HashMap dataSrcInfo = subsystem.getDataSourceInformation();

		subInfo.put("OPERATING SYSTEM", dataSrcInfo.get("OPERATING SYSTEM")); //$NON-NLS-1$ //$NON-NLS-2$

		if (subsystem.isZOS()) {
			subInfo.put("PMSERVER_OS", "zos"); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			subInfo.put("PMSERVER_OS", "uwo"); //$NON-NLS-1$ //$NON-NLS-2$
			subInfo.put("DB2 PM FUNCTION", dataSrcInfo.get("DB2 PM FUNCTION")); //$NON-NLS-1$ //$NON-NLS-2$
		}

		subInfo.put("DB2PM_OS", System.getProperty("os.name")); //$NON-NLS-1$ //$NON-NLS-2$

		// Group Name is a check for the sysplex. IF the name contains a
		// meaningful name (non-empty), the system is a sysplex
		if ((subsystem.getGroupLogicName() != null) && (subsystem.getGroupLogicName().length() > 0)) {
			subInfo.put("SYSPLEX", Boolean.valueOf(true)); //$NON-NLS-1$
		} else {
			subInfo.put("SYSPLEX", Boolean.valueOf(false)); //$NON-NLS-1$
		}

		subInfo.put("DEMO_MODE", Boolean.valueOf(false)); //$NON-NLS-1$

		return subInfo;
	}

	/**
	 * Lists every threshold set with five columns in the order createThresholdSetsTableRow fills
	 * them.
	 */
	JTable getThresholdSetsTable() {
		if (this.mThresholdSetsTable == null) {
			SimpleTableModel model = new SimpleTableModel();
			String[] settings = (String[]) null;

			this.mThresholdSetsTable = new JTable();
			this.mThresholdSetsTable.setName("Threshold Table"); //$NON-NLS-1$
			this.mThresholdSetsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			this.mThresholdSetsTable.setShowGrid(false);
			this.mThresholdSetsTable.setDefaultRenderer(Date.class, new DateTableCellRenderer());
			this.mThresholdSetsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.mThresholdSetsTable.getAccessibleContext().setAccessibleName(ExceptionMainNLS.THRESHOLD_SETS);
			model.addColumn(ExceptionMainNLS.THRESHOLD_SETS);
			model.addColumn(ExceptionMainNLS.OPERATING_SYSTEM);
			model.addColumn(ExceptionMainNLS.CREATION_DATE);
			model.addColumn(ExceptionMainNLS.MODIFICATION_DATE);
			model.addColumn(ExceptionMainNLS.DESCRIPTION);
			this.mThresholdSetsTable.setModel(model);
			model.setSortTable(this.mThresholdSetsTable);

			// Hier können benutzerspezifische Einstellungen gefunden werden
			settings = (String[]) PersistenceHandler.getPersistentObject(getFrameKey().getPersistencyKey(),
					ExceptionMain.KEY_THRES_TBL_SETTINGS);
			// The same settings key is read by all three threshold set tables, but only this
			// table's settings are written back in dispose.
			if (settings != null) {
				model.setTableSettings(settings);
			}
			// Initial rows; later changes rebuild all three models in updateThdSetsTable.
			Iterator iter = ThresholdConfigurationModelManager.getInstance()
					.getAllThresholdConfigurations().iterator();
			while (iter.hasNext()) {
				Vector row = createThresholdSetsTableRow((ThresholdConfigurationModel) iter.next());
				model.addRow(row);
			}

			this.mThresholdSetsTable.addFocusListener(this.mEventHandler);
			this.mThresholdSetsTable.addKeyListener(this.mEventHandler);
			this.mThresholdSetsTable.addMouseListener(this.mEventHandler);
			this.mThresholdSetsTable.getSelectionModel().addListSelectionListener(
					new TableSelectionListener(this.mThresholdSetsTable));
			InputMap map = this.mThresholdSetsTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			map.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "EXHELP"); //$NON-NLS-1$
			Action helpAction = new ExceptionMain.HelpAction();
			this.mThresholdSetsTable.getActionMap().put("EXHELP", helpAction); //$NON-NLS-1$
		}
		return this.mThresholdSetsTable;
	}

	/**
	 * Holds only sets whose operating system is exactly "multiplatforms"; it gets no F1 binding.
	 */
	JTable getUwoThresholdSetsTable() {
		if (this.mUwoThresholdSetsTable == null) {
			SimpleTableModel model = new SimpleTableModel();
			String[] settings = (String[]) null;

			this.mUwoThresholdSetsTable = new JTable();
			this.mUwoThresholdSetsTable.setName("Threshold Table"); //$NON-NLS-1$
			this.mUwoThresholdSetsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			this.mUwoThresholdSetsTable.setShowGrid(false);
			this.mUwoThresholdSetsTable.setDefaultRenderer(Date.class, new DateTableCellRenderer());
			this.mUwoThresholdSetsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.mUwoThresholdSetsTable.getAccessibleContext().setAccessibleName(ExceptionMainNLS.MULTIPLATFORM_THRESHOLD_SETS);
			model.addColumn(ExceptionMainNLS.THRESHOLD_SETS);
			model.addColumn(ExceptionMainNLS.OPERATING_SYSTEM);
			model.addColumn(ExceptionMainNLS.CREATION_DATE);
			model.addColumn(ExceptionMainNLS.MODIFICATION_DATE);
			model.addColumn(ExceptionMainNLS.DESCRIPTION);
			this.mUwoThresholdSetsTable.setModel(model);
			model.setSortTable(this.mUwoThresholdSetsTable);

			// Hier können benutzerspezifische Einstellungen gefunden werden
			settings = (String[]) PersistenceHandler.getPersistentObject(getFrameKey().getPersistencyKey(),
					ExceptionMain.KEY_THRES_TBL_SETTINGS);
			if (settings != null) {
				model.setTableSettings(settings);
			}
			Iterator iter = ThresholdConfigurationModelManager.getInstance()
					.getAllThresholdConfigurations().iterator();
			while (iter.hasNext()) {
				ThresholdConfigurationModel tset = (ThresholdConfigurationModel) iter.next();
				// Exact, case-sensitive match; sets with any other value stay out of this table.
				if ("multiplatforms".equals(tset.getOperatingSystem())) {
					Vector row = createThresholdSetsTableRow(tset);
					model.addRow(row);
				}
			}

			this.mUwoThresholdSetsTable.addFocusListener(this.mEventHandler);
			this.mUwoThresholdSetsTable.addKeyListener(this.mEventHandler);
			this.mUwoThresholdSetsTable.addMouseListener(this.mEventHandler);
			this.mUwoThresholdSetsTable.getSelectionModel().addListSelectionListener(
					new TableSelectionListener(this.mUwoThresholdSetsTable));
		}
		return this.mUwoThresholdSetsTable;
	}

	/**
	 * Holds only sets whose operating system is exactly "zos"; otherwise built like the UWO table.
	 */
	JTable getZosThresholdSetsTable() {
		if (this.mZosThresholdSetsTable == null) {
			SimpleTableModel model = new SimpleTableModel();
			String[] settings = (String[]) null;

			this.mZosThresholdSetsTable = new JTable();
			this.mZosThresholdSetsTable.setName("Threshold Table"); //$NON-NLS-1$
			this.mZosThresholdSetsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			this.mZosThresholdSetsTable.setShowGrid(false);
			this.mZosThresholdSetsTable.setDefaultRenderer(Date.class, new DateTableCellRenderer());
			this.mZosThresholdSetsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.mZosThresholdSetsTable.getAccessibleContext().setAccessibleName(ExceptionMainNLS.ZOS_THRESHOLD_SETS);
			model.addColumn(ExceptionMainNLS.THRESHOLD_SETS);
			model.addColumn(ExceptionMainNLS.OPERATING_SYSTEM);
			model.addColumn(ExceptionMainNLS.CREATION_DATE);
			model.addColumn(ExceptionMainNLS.MODIFICATION_DATE);
			model.addColumn(ExceptionMainNLS.DESCRIPTION);
			this.mZosThresholdSetsTable.setModel(model);
			model.setSortTable(this.mZosThresholdSetsTable);

			// Hier können benutzerspezifische Einstellungen gefunden werden
			settings = (String[]) PersistenceHandler.getPersistentObject(getFrameKey().getPersistencyKey(),
					ExceptionMain.KEY_THRES_TBL_SETTINGS);
			if (settings != null) {
				model.setTableSettings(settings);
			}
			Iterator iter = ThresholdConfigurationModelManager.getInstance()
					.getAllThresholdConfigurations().iterator();
			while (iter.hasNext()) {
				ThresholdConfigurationModel tset = (ThresholdConfigurationModel) iter.next();
				if ("zos".equals(tset.getOperatingSystem())) {
					Vector row = createThresholdSetsTableRow(tset);
					model.addRow(row);
				}
			}

			this.mZosThresholdSetsTable.addFocusListener(this.mEventHandler);
			this.mZosThresholdSetsTable.addKeyListener(this.mEventHandler);
			this.mZosThresholdSetsTable.addMouseListener(this.mEventHandler);
			this.mZosThresholdSetsTable.getSelectionModel().addListSelectionListener(
					new TableSelectionListener(this.mZosThresholdSetsTable));
		}
		return this.mZosThresholdSetsTable;
	}

	/**
	 * The table is built once, but every call refills it for the selected tree node, which is why
	 * the tree selection handler calls this on each leaf selection.
	 */
	JTable getThresholdsTable() {
		if (this.mThresholdsTable == null) {
			/*
			 * the table gets its own table model with the threshold columns
			 */

			SimpleTableModel tableModel = new SimpleTableModel();
			tableModel.addColumn(ExceptionMainNLS.STATUS);
			tableModel.addColumn(ExceptionMainNLS.EXCEPTION_CATEGORY);
			tableModel.addColumn(ExceptionMainNLS.EXCEPTION_SUBCATEGORY);
			tableModel.addColumn(ExceptionMainNLS.EXCEPTION_FIELD);
			tableModel.addColumn(ExceptionMainNLS.WARNING_LEVEL);
			tableModel.addColumn(ExceptionMainNLS.PROBLEM_LEVEL);
			tableModel.addColumn(ExceptionMainNLS.MODE);
			// Seven columns: status, category, subcategory, field, warning level, problem level
			// and mode, filled in that order by insertDataIntoThresholdTable.
			this.mThresholdsTable = new JTable(tableModel);

			tableModel.setSortTable(this.mThresholdsTable);
			tableModel.resetTableHeaderRenderer();
			tableModel.sizeColumnWidthToFit();
			tableModel.addActionListener(this.mEventHandler);

			/*
			 * initialize the table generic specific features
			 */
			this.mThresholdsTable.setName(ExceptionMain.SINGLE_THRD_SET_TABLE_NAME);
			this.mThresholdsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.mThresholdsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			this.mThresholdsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.mThresholdsTable.setShowGrid(false);
			this.mThresholdsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			this.mThresholdsTable.getAccessibleContext().setAccessibleName(ExceptionMainNLS.THRESHOLDS);

			this.mThresholdsTable.addMouseListener(this.mEventHandler);
			this.mThresholdsTable.addFocusListener(this.mEventHandler);
			this.mThresholdsTable.getSelectionModel().addListSelectionListener(
					new TableSelectionListener(this.mThresholdsTable));
			InputMap map = this.mThresholdsTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			map.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "EXHELP"); //$NON-NLS-1$
			Action helpAction = new ExceptionMain.HelpAction();
			this.mThresholdsTable.getActionMap().put("EXHELP", helpAction); //$NON-NLS-1$
		}

		// insert the data for the thresholds
		insertDataIntoThresholdTable((SimpleTableModel) this.mThresholdsTable.getModel());

		// Returns the refilled table; it is empty unless a threshold set leaf is selected.
		return this.mThresholdsTable;
	}

	/**
	 * Returns the wrapper of the first node with the given class ID, or null if there is none.
	 */
	ExceptionTreeNode getTreeNodeWithID(int classID) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) getTreeView().getModel().getRoot();

		if (classID == ExceptionTreeNode.ROOT_NODE_ID) {
			return (ExceptionTreeNode) root.getUserObject();
		} else {
			// Postorder visits children before parents; for the leaf ID, which many nodes share,
			// the first leaf in that order is returned.
			Enumeration e = root.postorderEnumeration();
			while (e.hasMoreElements()) {
				DefaultMutableTreeNode child = (DefaultMutableTreeNode) e.nextElement();
				ExceptionTreeNode node = (ExceptionTreeNode) child.getUserObject();
				if (node.getClassID() == classID) {
					return node;
				}
			}
		}

		return null;
	}

	/**
	 * @return the navigation tree
	 */
	JTree getTreeView() {
		// Builds the fixed part of the tree: root with an event and a periodic branch, each with
		// two children in the order that mouseClicked relies on.
		if (this.mTreeView == null) {

			DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
			DefaultMutableTreeNode eventRoot = new DefaultMutableTreeNode();
			DefaultMutableTreeNode eventExcept = new DefaultMutableTreeNode();
			DefaultMutableTreeNode eventLog = new DefaultMutableTreeNode();
			this.mEventLogTreeNode = eventLog;
			DefaultMutableTreeNode periodicRoot = new DefaultMutableTreeNode();
			DefaultMutableTreeNode thresholds = new DefaultMutableTreeNode();
			DefaultMutableTreeNode periodicLog = new DefaultMutableTreeNode();
			this.mPeriodicLogTreeNode = periodicLog;
			// The tree model type offers removeAllChildrenOfNode, used when the threshold sets are
			// rebuilt.
			ExceptionProcessingTreeModel model = new ExceptionProcessingTreeModel(rootNode);

			// connect the user objects
			rootNode.setUserObject(new ExceptionTreeNode(rootNode, null, ExceptionTreeNode.ROOT_NODE_ID));
			eventRoot.setUserObject(new ExceptionTreeNode(eventRoot, null, ExceptionTreeNode.EVENT_ROOT_NODE_ID));
			eventExcept.setUserObject(new ExceptionTreeNode(eventExcept, null,
					ExceptionTreeNode.EVENT_EXCEPTIONS_NODE_ID));
			eventLog.setUserObject(new ExceptionTreeNode(eventLog, null, ExceptionTreeNode.EVENT_LOG_NODE_ID));
			periodicRoot.setUserObject(new ExceptionTreeNode(periodicRoot, null,
					ExceptionTreeNode.PERIODIC_ROOT_NODE_ID));
			thresholds.setUserObject(new ExceptionTreeNode(thresholds, null, ExceptionTreeNode.THRESHOLD_ROOT_NODE_ID));
			periodicLog.setUserObject(new ExceptionTreeNode(periodicLog, null, ExceptionTreeNode.PERIODIC_LOG_NODE_ID));

			// build the tree model model
			rootNode.add(eventRoot);
			rootNode.add(periodicRoot);
			eventRoot.add(eventExcept);
			eventRoot.add(eventLog);
			periodicRoot.add(thresholds);
			periodicRoot.add(periodicLog);

			// create and initialize the tree view
			this.mTreeView = new JTree();
			this.mTreeView.setName("TreeControl"); //$NON-NLS-1$
			// Fixed row height of 20 pixels for every node.
			this.mTreeView.setRowHeight(20);
			this.mTreeView.setModel(model);
			this.mTreeView.setCellRenderer(new TreeNodeRenderer());

			this.mTreeView.getAccessibleContext().setAccessibleName(ExceptionMainNLS.NAVIGATION_TREE);

			// activate components
			this.mTreeView.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			// Attached before any row is selected, so the first selection below already fills the
			// right pane.
			this.mTreeView.getSelectionModel().addTreeSelectionListener(new TreeSelectionHandler());
			this.mTreeView.addFocusListener(this.mEventHandler);
			this.mTreeView.addKeyListener(this.mEventHandler);
			this.mTreeView.addMouseListener(this.mEventHandler);

			// Requires mTreeView to be set, which is why the field is assigned before this call;
			// adds the platform folders and set leaves under the threshold node.
			updateTreeViewThrdConfigurations();

			// Restores all six collapse states once the threshold folders exist.
			doTreeNodePersistency(true, false, false);

			// you need a selected path for display the first component!
			if (this.mTreeView.getSelectionPath() == null) {
				// Selects the root when nothing is selected; initialize later applies the stored
				// row.
				this.mTreeView.setSelectionRow(0);
			}
			InputMap map = this.mTreeView.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			map.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "EXHELP"); //$NON-NLS-1$
			Action helpAction = new ExceptionMain.HelpAction();
			this.mTreeView.getActionMap().put("EXHELP", helpAction); //$NON-NLS-1$
		}
		return this.mTreeView;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.db2pm.framework.basic.PMFrame#handleExceptionPublic(java.lang.Throwable)
	 */
	public void handleExceptionPublic(Throwable aExcep) {
		// Writes the error between start and end markers to the trace and then lets the superclass
		// show it.
		TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, getName() + " -=Start of ErrorMsg=-");
		TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, " Error: -=" + aExcep.toString() + "=-");
		TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, getName() + " -=End of ErrorMsg=-");

		super.handleExceptionPublic(aExcep);
	}

	/**
	 * Complete the setup of the organization of the GUI. This method is called
	 * from the constructor.
	 */
	private void initialize() {
		// Holds the stored tree row, defaulting to 0 below.
		Integer pos = null;

		setSize(800, 600);
		setTitle(ExceptionMainNLS.EXCEPTION_PROCESSING);
		setIconImage("exception.gif"); //$NON-NLS-1$

		// Every failure below is caught at the end, reported, and followed by dispose, which skips
		// cleanup because mIsInitialized is still false.
		try {
			/*
			 * here the XML file must be parsed for the stated operation system
			 * and menu and toolbar elements must be created
			 */
			this.mXPerXmlFile = XMLHandler.load("gui_exceptionmain"); //$NON-NLS-1$

			/**
			 * the event handler must be set up now, because the menu will be
			 * filled later (not while parse)
			 */
			this.mEventHandler = new ExceptionMain.EventHandler();

			// The menu and toolbar definitions sit under an element named after the operating
			// system; mOperatingSystem null selects "zos". Without such an element neither menu
			// nor toolbar is built and no message appears.
			ListIterator list = this.mXPerXmlFile.getElementsByTagName(
					this.mOperatingSystem != null ? this.mOperatingSystem : "zos");
			Element osNode = null;

			if (list.hasNext()) {
				osNode = (Element) list.next();

				list = osNode.getElementsByTagName("MenuBar");
				if (list.hasNext()) {
					// The two-argument buildMenu override registers the handler as menu listener
					// when the build succeeds.
					setMenuBarVisible(buildMenu((Element) list.next()));
				} else {
					// A missing menu or toolbar definition shows message 4005 and closes the
					// window; the return skips the rest of the setup.
					MessageBox msg = new MessageBox(this);
					msg.showMessageBox(4005);
					dispose();
					return;
				}

				list = osNode.getElementsByTagName("toolbar");
				if (list.hasNext()) {
					setToolBarVisible(buildToolBar((Element) list.next()));
				} else {
					MessageBox msg = new MessageBox(this);
					msg.showMessageBox(4005);
					dispose();
					return;
				}
			}

			// Threshold set additions, changes and removals now reach the handler's callbacks.
			ThresholdConfigurationModelManager.getInstance().addListener(this.mEventHandler);

			setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			setStatusLineVisible(true);

			// setup the main content pane.
			getContentPane().add(getRootSplitPane());

			/*
			 * Select the table shown on the initial startup
			 */
			pos = (Integer) PersistenceHandler.getPersistentObject(getFrameKey().getPersistencyKey(),
					ExceptionMain.KEY_SELECTED_TREE_POS);
			// First opening: select the root row, which shows both logs.
			if (pos == null) {
				pos = new Integer(0);
			}
			getTreeView().setSelectionRow(pos.intValue());

			// Controller and log listeners are registered after the tables exist, since the log
			// models are themselves listeners.
			this.mExceptionController.addListener(getExceptionControllerHandler());
			this.mExcLogHandler = new ExceptionLogEventHandler();
			this.mExceptionController.getEventExceptionLog().addListener(this.mExcLogHandler, true);
			this.mExceptionController.getEventExceptionLog().addListener(
					((EventLogTableModel) getEventLogTable().getModel()).getEventLogEventHandler(), true);
			this.mExceptionController.getPeriodicExceptionLog().addListener(this.mExcLogHandler, true);
			this.mExceptionController.getPeriodicExceptionLog().addListener(
					((PeriodicLogTableModel) getPeriodicLogTable().getModel()).getPeriodicLogEventHandler(), true);

			// dispose removes these four listeners again.
			addActionListener(this.mEventHandler);
			addFocusListener(this.mEventHandler);
			addWindowListener(this.mEventHandler);
			addWindowListener(this.mExceptionController.getExceptionToUserNotifier().getWindowEventHandler());

			// Seeds the platform maps with systems that were already connected; later changes
			// arrive through the controller handler.
			Iterator i = this.mExceptionController.getConnectedSubsystems().iterator();
			while (i.hasNext()) {
				Subsystem sub = (Subsystem) i.next();
				if (sub.isZOS()) {
					this.mZosSystems.put(sub.getName(), sub);
				} else {
					this.mUwoSystems.put(sub.getName(), sub);
				}
			}

			// Enables the activation items according to the seeded maps.
			updateMenuAndToolBar();
			// Set last, so dispose only cleans up after a complete setup.
			this.mIsInitialized = true;
		} catch (Throwable excp) {
			handleExceptionPublic(excp);
			dispose();
		}

	}

	/**
	 * Inserts data for the threshold table
	 * 
	 * Deletes all rows before
	 */
	public void insertDataIntoThresholdTable(SimpleTableModel tableModel) {
		// Clears the table and refills it from the selected threshold set leaf; a null model, a
		// table not built yet, or any other selected node leaves it empty.
		ThresholdConfigurationModel thresholdModel = null;
		if ((tableModel == null) || (this.mThresholdsTable == null)) {
			return;
		}
		tableModel.removeAllElements();
		this.mThresholdsTable.repaint();
		DefaultMutableTreeNode aNode = (DefaultMutableTreeNode) getTreeView().getSelectionPath()
				.getLastPathComponent();
		if (!(aNode.getUserObject() instanceof ExceptionTreeNode)) {
			return;
		} else if (((ExceptionTreeNode) aNode.getUserObject()).getClassID() != ExceptionTreeNode.THRESHOLD_LEAF_NODE_ID) {
			return;
		}
		thresholdModel = (ThresholdConfigurationModel) ((ExceptionTreeNode) aNode.getUserObject()).getUserObject();
		// Each criterion of each threshold becomes one row, so a threshold with two criteria adds
		// two rows.
		Iterator iter = thresholdModel.getAllThresholds().iterator();
		while (iter.hasNext()) {
			try {
				Threshold th = (Threshold) iter.next();
				Object[] rowData = new Object[21];
				Object[] critArr = th.getCriteria().toArray();
				for (int idx = 0; idx < critArr.length; idx++) {
					rowData[0] = (((Threshold.Criterion) critArr[idx]).isActive()) ? ExceptionMainNLS.ACTIVE
							: ExceptionMainNLS.INACTIVE;
					ThresholdCounter tc = null;
					ThresholdCounterMgr tcMgr = null;
					// Counter definitions come from the manager of the set's platform:
					// "multiplatforms" uses the UWO manager, every other value the z/OS manager.
					if ("multiplatforms".equals(thresholdModel.getOperatingSystem())) {
						tcMgr = ThresholdCounterMgrUwo.getInstance();
					} else {
						tcMgr = ThresholdCounterMgrZos.getInstance();
					}
					tc = tcMgr.getCounter(th.getName());
					// An unknown counter is reported and that criterion is skipped; the others are
					// still added.
					if (tc == null) {
						this.handleExceptionPublic(new PMInternalException("Can't find PerCounter: '" + th.getName()
								+ "' in ThresholdCounterMgr for OS: '" + thresholdModel.getOperatingSystem() + "'"));
						continue;
					}
					rowData[1] = tc.getSubcategory().getCategory().getLabel();
					rowData[2] = tc.getSubcategory().getLabel();
					rowData[3] = tc.getLabel();
					String comp = null;
					// Compare modes 10, 11 and 12 become "<", ">" and "=". E.g. mode 11 with
					// warning 80 gives ">" followed by 80 as formatted by LOCAL_DECIMAL_FORMAT.
					switch (((Threshold.Criterion) critArr[idx]).getCompareMode()) {
						case 10:
							comp = "<";
							break;
						case 11:
							comp = ">";
							break;
						case 12:
							comp = "=";
							break;
					}
					rowData[5] = (comp + Threshold.LOCAL_DECIMAL_FORMAT
							.format(((Threshold.Criterion) critArr[idx]).getProblemThreshold()));
					rowData[4] = (comp + Threshold.LOCAL_DECIMAL_FORMAT
							.format(((Threshold.Criterion) critArr[idx]).getWarningThreshold()));
					// The mode column shows the label of the counter's criteria entry matching the
					// criterion type, or "ERROR" when none matches.
					ThresholdCriteria tcrit = tc.getCriteriaByNo(((Threshold.Criterion) critArr[idx]).getType());
					if (tcrit == null)
						rowData[6] = ("ERROR");
					else
						rowData[6] = tcrit.getLabel();
					tableModel.addRow(rowData);
				}
			} catch (Throwable exp) {
				// Any other failure reports the error and leaves the table empty rather than
				// partly filled.
				handleExceptionPublic(exp);
				tableModel.removeAllElements();
				return;
			}
		}

		// Selects the first row so the table starts with a context for menus.
		if (this.mThresholdsTable.getModel().getRowCount() > 0) {
			this.mThresholdsTable.setRowSelectionInterval(0, 0);
		}
	}

	/**
	 * @return Liefert den Status des EventLogs
	 */
	public boolean isEventLogFreezed() {
		// Builds the event log table if needed and returns the freeze state of its model.
		EventLogTableModel tableModel = (EventLogTableModel) getEventLogTable().getModel();
		return tableModel.isFreezed();
	}

	/**
	 * @return Liefert den Status des PeriodicLogs
	 */
	public boolean isPeriodicLogFreezed() {
		// Same for the periodic log table.
		PeriodicLogTableModel tableModel = (PeriodicLogTableModel) getPeriodicLogTable().getModel();
		return tableModel.isFreezed();
	}

	/**
	 * Checks if the window should be updated for a status change of the given
	 * subsystem.
	 * 
	 * If the window was opened for a subsystem, only this subsystem (same
	 * name, logic name and user ID) is relevant. If no subsystem was given,
	 * all subsystems are relevant.
	 */
	boolean isSubsystemVisible(Subsystem sysToCheck) {
		// Subsystems match only when name, logic name and user ID all equal those of the subsystem
		// in the frame key; a frame key without a subsystem accepts every subsystem.
		boolean ret = false;

		ExceptionMainFrameKey frameKey = (ExceptionMainFrameKey) getFrameKey();

		if (frameKey.getSubsystem() != null) {
			if (frameKey.getSubsystem().getName().equals(sysToCheck.getName())
					&& frameKey.getSubsystem().getLogicName().equals(sysToCheck.getLogicName())
					&& frameKey.getSubsystem().getUserID().equals(sysToCheck.getUserID())) {
				ret = true;
			}
		} else {
			ret = true;
		}

		return ret;
	}

	/**
	 * Selecting the root node shows both logs and clears both markers through the tree selection
	 * handler.
	 */
	public void showEventAndPerExcLogTable() {
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) getTreeView().getModel().getRoot();

		TreePath treePath = new TreePath(rootNode.getPath());
		getTreeView().setSelectionPath(treePath);
	}

	void showExceptionProcessingActivationDialog(int os) {
		showExceptionProcessingActivationDialog(os, (Subsystem) null);
	}

	/**
	 * In demo mode the dialog is opened for platform 1 with an empty list. Otherwise, without a
	 * subsystem, os 2 lists connected UWO systems and any other value the connected z/OS systems;
	 * a given subsystem decides the platform itself.
	 */
	void showExceptionProcessingActivationDialog(int os, Subsystem subsystem) {
		/*
		 * If display was invoked without a subsystem parameter, all connected
		 * subsystems of the requested platform are shown.
		 */
		Vector subsystems = new Vector();
		ArrayList allSubsystems = null;
		ExceptionProcessingActivation exceptionProcessingActivation = null;

		try {
			if (isInDemoMode()) {
				exceptionProcessingActivation = new ExceptionProcessingActivation(this);
				exceptionProcessingActivation.addWindowListener(this.mExceptionController
						.getExceptionToUserNotifier().getWindowEventHandler());
				exceptionProcessingActivation.setupDialog(1, this.mExceptionController,
						subsystems, this.systemInfo);
				exceptionProcessingActivation.setModal(true);
				exceptionProcessingActivation.setVisible(true);
				exceptionProcessingActivation.removeWindowListener(this.mExceptionController
						.getExceptionToUserNotifier().getWindowEventHandler());
				return;
			}
			if (subsystem == null) { /*
										 * No subsystem given: display all needed
										 * -and connected- systems
										 */

				allSubsystems = this.mExceptionController.getConnectedSubsystems();

				if (2 == os) {
					for (int idx = 0; idx < allSubsystems.size(); idx++) {
						Subsystem sub = (Subsystem) allSubsystems.get(idx);

						if (sub.isUWO()) {
							subsystems.add(allSubsystems.get(idx));
						}
					}
				} else {
					/*
					 * Any other value shows the z/OS systems.
					 */
					for (int idx = 0; idx < allSubsystems.size(); idx++) {
						Subsystem sub = (Subsystem) allSubsystems.get(idx);

						if (sub.isZOS()) {
							subsystems.add(allSubsystems.get(idx));
						}
					}
				}
			} else { /*
						 * A subsystem is given. Over ride the OS parameter to
						 * display the correct dialog
						 */
				subsystems.add(subsystem);
				// E.g. os 0 from the overview table becomes 2 for a UWO subsystem and 1 for any
				// other.
				if (subsystem.isUWO()) {
					os = 2;
				} else {
					os = 1;
				}
			}
			/*
			 * Check if we have at least one subsystem and display the dialog if
			 * yes.
			 */
			if (subsystems.size() != 0) {
				// The dialog is modal, so setVisible returns only after it closes, and the
				// notifier's window listener is removed afterwards.
				exceptionProcessingActivation = new ExceptionProcessingActivation(this);
				exceptionProcessingActivation.addWindowListener(this.mExceptionController
						.getExceptionToUserNotifier().getWindowEventHandler());
				exceptionProcessingActivation.setupDialog(os, this.mExceptionController,
						subsystems, this.systemInfo);
				exceptionProcessingActivation.setModal(true);
				exceptionProcessingActivation.setVisible(true);
				exceptionProcessingActivation.removeWindowListener(this.mExceptionController
						.getExceptionToUserNotifier().getWindowEventHandler());
			} else {
				allSubsystems = null;
				MessageBox msg = new MessageBox(this);

				// No matching connected subsystem: message 4009 instead of the dialog.
				msg.showMessageBox(4009);
			}
		} catch (Throwable excp) {
			handleExceptionPublic(excp);
		}
	}

	/**
	 * Selecting the stored node fires the tree selection handler, which shows the event log and
	 * clears its marker.
	 */
	public void showEventLogTable() {
		TreePath treePath = new TreePath(this.mEventLogTreeNode.getPath());

		getTreeView().setSelectionPath(treePath);
	}

	/**
	 * Same for the periodic log node.
	 */
	public void showPerExcLogTable() {
		TreePath treePath = new TreePath(this.mPeriodicLogTreeNode.getPath());
		getTreeView().setSelectionPath(treePath);
	}

	/**
	 * Shows the modal properties dialog for the given threshold set, or for a
	 * new one if null is given.
	 * 
	 * Defined for Threshold Set Context Menu
	 */
	void showThresholdSetPropertiesDialog(ThresholdConfigurationModel tcm) {
		// A null model creates a new set; the modal dialog blocks in show until closed, and then
		// the notifier listener is removed.
		ThresholdSetPropertiesDialog thdsetPropDlg = new ThresholdSetPropertiesDialog(this, tcm);
		thdsetPropDlg.addWindowListener(this.mExceptionController.getExceptionToUserNotifier()
				.getWindowEventHandler());
		thdsetPropDlg.setModal(true);
		thdsetPropDlg.setupThresholdSetPropertiesDialog();
		/*
		 * Define the ThresholdSetPropertiesDialog according to the needs.
		 */
		if (tcm == null && this.mPredefinedSelection == true) {
			// The predefined selection applies only to a new set and is reset here, so it affects
			// one dialog only.
			thdsetPropDlg.initForPredefinedSelection();
			this.mPredefinedSelection = false;
		}
		thdsetPropDlg.show();
		thdsetPropDlg.removeWindowListener(this.mExceptionController.getExceptionToUserNotifier()
				.getWindowEventHandler());
	}

	/**
	 * Translates an symbolic name of event counter into their english
	 * description
	 * 
	 * @param cmp
	 *            Symbolic name, compared CASE SENSITIVE (except DEADLOCK).
	 * @return A readable complete readable string.
	 */
	public static String translateEventCounterName(String cmp) {

		// "DEADLOCK" matches in any case; every other name must match exactly, e.g. "xev_tout" is
		// not recognised.
		if (cmp == null) {
			throw new IllegalArgumentException("Symbolic name can't be null");
		}
		if (cmp.equalsIgnoreCase("DEADLOCK")) { return ExceptionMainNLS.DEADLOCK; }
		
		/*
		 * XEV_DEAD
		 */
		if (cmp.equals("XEV_DEAD")) { //$NON-NLS-1$
			return ExceptionMainNLS.DEADLOCK;
		}
		/*
		 * XEV_TOUT
		 */
		if (cmp.equals("XEV_TOUT")) { //$NON-NLS-1$
			return ExceptionMainNLS.TIMEOUT;
		}
		/*
		 * XEV_EDM
		 */
		if (cmp.equals("XEV_EDM")) { //$NON-NLS-1$
			return ExceptionMainNLS.EDM_POOL_FULL;
		}
		/*
		 * XEV_AUTH
		 */
		if (cmp.equals("XEV_AUTH")) { //$NON-NLS-1$
			return ExceptionMainNLS.AUTHORIZATION_FAILURE;
		}
		/*
		 * XEV_CFRA
		 */
		if (cmp.equals("XEV_CFRA")) { //$NON-NLS-1$
			return ExceptionMainNLS.COUPLING_FACILITY_REBUILD_ALTER_START;
		}
		/*
		 * XEV_CFRO
		 */
		if (cmp.equals("XEV_CFRO")) { //$NON-NLS-1$
			return ExceptionMainNLS.COUPLING_FACILITY_REBUILD_STOP;
		}
		/*
		 * XEV_CFAO
		 */
		if (cmp.equals("XEV_CFAO")) { //$NON-NLS-1$
			return ExceptionMainNLS.COUPLING_FACILITY_ALTER_STOP;
		}
		/*
		 * XEV_COMM
		 */
		if (cmp.equals("XEV_COMM")) { //$NON-NLS-1$
			return ExceptionMainNLS.THREAD_COMMIT_INDOUBT;
		}
		/*
		 * XEV_TRAC
		 */
		if (cmp.equals("XEV_TRAC")) { //$NON-NLS-1$
			return ExceptionMainNLS.GLOBAL_TRACE_START;
		}
		/*
		 * XEV_DSEX
		 */
		if (cmp.equals("XEV_DSEX")) { //$NON-NLS-1$
			return ExceptionMainNLS.DATA_SET_EXTENSION;
		}
		/*
		 * XEV_URPR
		 */
		if (cmp.equals("XEV_URPR")) { //$NON-NLS-1$
			return ExceptionMainNLS.UNIT_OF_RECOVERY_PROBLEM;
		}
		/*
		 * XEV_LGSP
		 */
		if (cmp.equals("XEV_LGSP")) { //$NON-NLS-1$
			return ExceptionMainNLS.LOG_SPACE_SHORTAGE;
		}
		// Unrecognised names get this fixed English text rather than an NLS string.
		return "Unknown event exception";
	}

	/**
	 * Rebuilds the three threshold set models from the manager; called off the event dispatch
	 * thread, it queues itself to run there instead.
	 */
	void updateThdSetsTable() {

		if (SwingUtilities.isEventDispatchThread()) {
			SimpleTableModel tableModel = (SimpleTableModel) getThresholdSetsTable().getModel();
			SimpleTableModel uwoTableModel = (SimpleTableModel) getUwoThresholdSetsTable().getModel();
			SimpleTableModel zosTableModel = (SimpleTableModel) getZosThresholdSetsTable().getModel();
			// Rows are removed before refilling, so each set appears once per table after the
			// rebuild.
			tableModel.removeAllElements();
			uwoTableModel.removeAllElements();
			zosTableModel.removeAllElements();
			Iterator iter = ThresholdConfigurationModelManager.getInstance().getAllThresholdConfigurations()
					.iterator();
			while (iter.hasNext()) {
				ThresholdConfigurationModel tset = (ThresholdConfigurationModel) iter.next();
				// The same row is added to the general model and, depending on the operating
				// system value, to the UWO or the z/OS model; other values appear only in the
				// general table.
				Vector row = createThresholdSetsTableRow(tset);
				tableModel.addRow(row);
				if ("multiplatforms".equals(tset.getOperatingSystem())) {
					uwoTableModel.addRow(row);
				} else if ("zos".equals(tset.getOperatingSystem())) {
					zosTableModel.addRow(row);
				}

			}
		} else {
			Runnable runnable = new Runnable() {
				public void run() {
					updateThdSetsTable();
				}
			};
			SwingUtilities.invokeLater(runnable);
		}

	}

	/**
	 * Rebuilds the platform folders and set leaves under the threshold node from the manager's
	 * list, keeping folder collapse states and the current selection.
	 */
	public void updateTreeViewThrdConfigurations() {
		TreeNode rootOfTree = null;
		TreeNode xperNode = null;
		DefaultMutableTreeNode helperNode = null;
		DefaultMutableTreeNode thresholdNode = null;
		DefaultMutableTreeNode zosThdSetNode = null;
		DefaultMutableTreeNode uwoThdSetNode = null;
		Enumeration enumeration = null;
		List thdList = null;
		ThresholdConfigurationModel thdCfg = null;
		DefaultMutableTreeNode newNode = null;

		try {
			// Returns quietly until the tree exists; getTreeView assigns the field before calling
			// this.
			if (mTreeView == null || mTreeView.getModel() == null) {
				return;
			}

			/*
			 * first remove all existing threshold sets in tree
			 */
			/*
			 * step 1: we have to find entry point for Thresholds
			 */
			rootOfTree = (TreeNode) mTreeView.getModel().getRoot();
			// Searches the root's children for the periodic root and then its children for the
			// threshold node instead of relying on fixed positions.
			enumeration = rootOfTree.children();
			while (enumeration.hasMoreElements()) {
				helperNode = (DefaultMutableTreeNode) enumeration.nextElement();
				if (helperNode.getUserObject() instanceof ExceptionTreeNode
						&& ((ExceptionTreeNode) helperNode.getUserObject()).getClassID() == ExceptionTreeNode.PERIODIC_ROOT_NODE_ID) {
					xperNode = helperNode;
					break;
				}
			}
			if (xperNode != null) {
				enumeration = xperNode.children();
				while (enumeration.hasMoreElements()) {
					helperNode = (DefaultMutableTreeNode) enumeration.nextElement();
					if ((helperNode.getUserObject() instanceof ExceptionTreeNode)
							&& ((ExceptionTreeNode) helperNode.getUserObject()).getClassID() == ExceptionTreeNode.THRESHOLD_ROOT_NODE_ID) {
						thresholdNode = helperNode;
						break;
					}
				}
			}
			if (thresholdNode != null) {
				// Folder collapse states are saved before the folders are removed, so they can be
				// restored on the new nodes.
				doTreeNodePersistency(false, true, true);
				// remove all children under the threshold node
				((ExceptionProcessingTreeModel) mTreeView.getModel()).removeAllChildrenOfNode(thresholdNode);
				// then we have to create all child nodes
				thdList = ThresholdConfigurationModelManager.getInstance()
						.getAllThresholdConfigurations();
				if (thdList != null) {
					for (int idx = 0; idx < thdList.size(); idx++) {
						thdCfg = (ThresholdConfigurationModel) thdList.get(idx);
						// create the first level node of the operating system if needed
						if ("multiplatforms".equals(thdCfg.getOperatingSystem())) {
							// A folder is created only for a platform that has at least one set;
							// the UWO folder is inserted at index 0 so it comes before the z/OS
							// folder.
							if (uwoThdSetNode == null) {
								uwoThdSetNode = new DefaultMutableTreeNode();
								uwoThdSetNode.setUserObject(new ExceptionTreeNode(uwoThdSetNode, null,
										ExceptionTreeNode.UWO_THD_SET_NODE_ID));
								thresholdNode.insert(uwoThdSetNode, 0);
							}
							newNode = new DefaultMutableTreeNode();
							newNode.setUserObject(new ExceptionTreeNode(newNode, thdCfg,
									ExceptionTreeNode.THRESHOLD_LEAF_NODE_ID));
							uwoThdSetNode.add(newNode);
						} else {
							// Every set whose operating system is not "multiplatforms" goes into
							// the z/OS folder.
							if (zosThdSetNode == null) {
								zosThdSetNode = new DefaultMutableTreeNode();
								zosThdSetNode.setUserObject(new ExceptionTreeNode(zosThdSetNode, null,
										ExceptionTreeNode.ZOS_THD_SET_NODE_ID));
								thresholdNode.add(zosThdSetNode);
							}
							newNode = new DefaultMutableTreeNode();
							newNode.setUserObject(new ExceptionTreeNode(newNode, thdCfg,
									ExceptionTreeNode.THRESHOLD_LEAF_NODE_ID));
							zosThdSetNode.add(newNode);
						}
					}
				}
			} else {
				return;
			}

			TreePath selpath = mTreeView.getSelectionPath();
			ExceptionProcessingTreeModel stm = (ExceptionProcessingTreeModel) mTreeView.getModel();
			// reload makes the tree model notify its listeners that the subtree changed, so the
			// view shows the new nodes.
			stm.reload(thresholdNode);
			// Restores both folder states; a folder that no longer exists is skipped.
			doTreeNodePersistency(true, true, true);
			// Reapplies the earlier selection path; callers fall back to the threshold root if
			// nothing ends up selected.
			if (selpath != null) {
				mTreeView.setSelectionPath(selpath);
			}
		} catch (Throwable exp) {
			handleExceptionPublic(exp);
		}
	}

	/**
	 * The z/OS items are enabled exactly when at least one z/OS system is connected and the UWO
	 * items when at least one UWO system is; without menu bar or toolbar nothing changes.
	 */
	void updateMenuAndToolBar() {

		try {
			if ((getJMenuBar() == null) || (getPrimaryToolBar() == null)) {
				return;
			}

			/*
			 * Enable the menu item for zOS systems
			 */
			if (this.mZosSystems.size() > 0) {
				((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("activation", true);
				((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", true);
			} else {
				((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("activation", false);
				((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", false);
			}

			/*
			 * Enable the menu item for the multiplatforms systems
			 */
			if (this.mUwoSystems.size() > 0) {
				((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("uwo_activation", true);
				((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.uwo_activate", true);
			} else {
				((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("uwo_activation", false);
				((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.uwo_activate", false);
			}

		} catch (Exception e) {
			// programmatic error, ignore
		}
	}

	/**
	 * Registers the handler on the menu bar only after the superclass built it, so menuSelected
	 * works for the exception processing and "Selected" menus.
	 */
	public boolean buildMenu(Element menuCode, Vector id2Show) {
		if (super.buildMenu(menuCode, id2Show)) {			
			((XMLMenuBar) getJMenuBar()).addMenuListener(mEventHandler);
			return true;
		}
		return false;
	}

	private void showIntroduction() {

		// A return value of 1 opens the properties dialog for a new set with the predefined
		// selection.
		IntroDialog dlg = new IntroDialog(this);
		dlg.show();
		if (dlg.getReturnValue() == 1)
		{
			this.mPredefinedSelection = true;
			showThresholdSetPropertiesDialog(null);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.JComponent#show()
	 */
	public void show() {
		// After the window is shown, either the introduction appears or a pending migration
		// message is displayed.
		super.show();
		
		/*
		 * If UWO support is not enabled, the XP must not show the introduction information
		 */
		String systems = System.getProperty("db2pm.systems","zos|uwo").trim(); //$NON-NLS-1$	
		boolean uwoSupported = (systems.indexOf("uwo") > -1);				//$NON-NLS-1$   
		
		int numOfTHS = ThresholdConfigurationModelManager.getInstance().getAllThresholdConfigurations().size();
		// The introduction appears only with UWO support and no threshold sets at all.
		if (uwoSupported && numOfTHS==0)
		{
			showIntroduction();
		}
		else
		{
			// if migrating of older threshold model versions has been done, the
			// ThresholdConfigurationModelManager holds an info message about it,
			// which is shown once here
			String msg = ThresholdConfigurationModelManager.getInstance().getMigrationMessages();
			if (msg != null)
			{
				// The message is removed before it is displayed, so it is shown only once.
				ThresholdConfigurationModelManager.getInstance().removeMigrationMessages();
				LOG_WIN.displayMessage(msg);
			}
		}	
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.db2pm.framework.basic.PMFrame#getPanelHelp()
	 */
	public void getPanelHelp() throws Exception {
		// Opens help for the frame key's help ID; HelpAction calls this for F1.
		JavaHelp.getHelp(getFrameKey().getHelpID());
	}

	// =-----------------------------------
	// ======== Helper methods

	/**
	 * <code>createThresholdSetsTableRow</code>
	 *  
	 */
	private Vector createThresholdSetsTableRow(ThresholdConfigurationModel set) {
		// ThresholdSetTable: Columns = [Name, OperatingSystem, CreationDate,
		// LastModified, Description]
		Vector row = new Vector(5);

		row.add(set.getThresholdName());
		// The operating system value is shown as an NLS label; values other than "multiplatforms"
		// and "zos" show "UNKNOWN OS".
		if ("multiplatforms".equals(set.getOperatingSystem())) {
			row.add(XPerNLS.MULTIPLATFORMS);
		} else if ("zos".equals(set.getOperatingSystem())) {
			row.add(XPerNLS.ZOS);
		} else {
			row.add("UNKNOWN OS");
		}
		// Creation and modification times are stored in milliseconds and wrapped in Date so
		// DateTableCellRenderer formats them.
		row.add(new Date(set.getCreDatInMillis()));
		row.add(new Date(set.getLastModDateInMillis()));
		row.add(set.getDescription());

		return row;
	}

	/**
	 * @return Returns the mEventHandler.
	 */
	ExceptionMain.EventHandler getEventHandler() {
		return this.mEventHandler;
	}

	/**
	 * @return Returns the mXPerXmlFile.
	 */
	Root getXPerXmlFile() {
		return this.mXPerXmlFile;
	}

	/**
	 * @return Returns the mExceptionController.
	 */
	ExceptionController getExceptionController() {
		return this.mExceptionController;
	}

	/**
	 * @return Returns the mZosSystems.
	 */
	Hashtable getZosSystems() {
		// Returns the live map, which the controller handler changes directly.
		return this.mZosSystems;
	}

	/**
	 * @return Returns the mUwoSystems.
	 */
	Hashtable getUwoSystems() {
		return this.mUwoSystems;
	}
}

package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.ClientProperties;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.accessibility.AccessibleDefaultTableCellRenderer;
import com.ibm.db2pm.services.swing.log.LOG_WIN;
import com.ibm.db2pm.services.swing.table.CommonTableCellRenderer;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.sysovw.dialog.AddSubsystemDialog;
import com.ibm.db2pm.sysovw.dialog.ExitDialog;
import com.ibm.db2pm.sysovw.dialog.ExportConfigDialog;
import com.ibm.db2pm.sysovw.dialog.ImportConfigDialog;
import com.ibm.db2pm.sysovw.dialog.LogonDialog;
import com.ibm.db2pm.sysovw.end2end.controller.SysOvwE2EConnector;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.DbSystem;
import com.ibm.db2pm.sysovw.model.SysOvwFrameKey;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.model.TableImageIcon;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import com.ibm.db2pm.sysovw.perflet.gui.excovw.ExceptionLogPanelActivator;
import com.ibm.db2pm.sysovw.tree.gui.SysOvwTreeCellRenderer;
import com.ibm.db2pm.sysovw.tree.gui.SystemOverviewTreeUI;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;
import javax.swing.ActionMap;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Main frame of the system overview: it holds the tree of monitored systems, the status table and
 * the dialogs, and disposing it ends the application.
 */
public class SystemOverview extends PMFrame implements CONST_SYSOVW
{
	private Document m_subsystemPage;
	private Sysovw_TreeElement m_elementClipboard = null;
	private transient LocalEventHandler m_aLocalEventHandler = new LocalEventHandler();
	private transient SysOvwMouseListener m_aMouseListener = new SysOvwMouseListener();
	private transient SysOvwKeyListener m_aKeyListener = new SysOvwKeyListener();
	private transient SysOvwExcpCtrlListener m_excpCtrlListener = null;
	/** Hilfsvariable um den Wert der vertikal Sysovw teilung zu spteichern. */
	private int m_sysovwOldDividerLocation = Integer.MAX_VALUE;
	protected JTable m_subsysStatusTable = null;
	protected SimpleTableModel m_subsysStatusModel = null;
	private boolean m_initialized = false;
	private transient DbSystem m_mySystems = null;
	protected JTree m_subsysTree = null;
	private Sysovw_TreeElement m_rootNode = null;

	private transient SysOvwPanelCache m_panelCache = null;

	private ExportConfigDialog m_exportConfigDialog = null;
	private ImportConfigDialog m_importConfigDialog = null;

	private LogonDialog m_logonDialog = null;
	private AddSubsystemDialog m_addSubsystemDialog = null;
	private ExitDialog m_exitDialog = null;
	private ExceptionLogPanelActivator m_excLogPanelActivator = null;	
	
	/**
	 * Renders text fields as their text and table icons with their description as tooltip.
	 */
	private class ValueCellRenderer extends CommonTableCellRenderer
	{
		/**
		 * { @inheritDoc }
		 * 
		 * @see com.ibm.db2pm.services.swing.table.CommonTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
		 *      java.lang.Object, boolean, boolean, int, int)
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (comp instanceof JLabel)
			{
				JLabel display = (JLabel) comp;
				if (value instanceof JTextField)
				{
					display.setText(((JTextField) value).getText());
				}
				else if (value instanceof TableImageIcon)
				{
					// Clears any text from the superclass call so an icon cell shows only the
					// icon, with its description as tooltip.
					display.setText(""); // NOSONAR
					display.setIcon((TableImageIcon) value);
					String text = ((TableImageIcon) value).getDescription();
					/*
					 * setting tooltip and accessible name
					 */
					display.setToolTipText(text);
					display.getAccessibleContext().setAccessibleName(text);
				}
			}
			return comp;
		}
	}

	/** Builds the system tree from the monitored objects and creates the tree component if needed. */
	private void createSysOvwTree()
	{
		Sysovw_TreeElement zosNode = null, zosDsgNode = null, uwoNode = null, gatewayNode = null, custViewNode = null;
		// Only the first "monitoredobjects" element is used; any further ones are ignored.
		Element aElement = (Element) m_subsystemPage.getElementsByTagName("monitoredobjects").item(0); // NOSONAR

		this.m_mySystems.resetRootNodes(aElement);
		m_rootNode = new Sysovw_TreeElement(aElement);
		m_rootNode.setCacheID(m_rootNode.getActionCommand());

		uwoNode = m_mySystems.getTreeNode("uwo");
		zosNode = m_mySystems.getTreeNode("zos");
		zosDsgNode = m_mySystems.getTreeNode("zos.dsg");
		gatewayNode = m_mySystems.getTreeNode("gateway");
		custViewNode = m_mySystems.getTreeNode("custview");

		// The uwo, zos, zos.dsg and gateway groups appear only when they have children. The
		// custview group below is added even when empty.
		if (ClientProperties.isUwoAllowed() && uwoNode != null && uwoNode.getChildCount() > 0)
		{
			m_rootNode.add(uwoNode);
		}

		if (ClientProperties.isZosAllowed())
		{
			if (zosNode != null && zosNode.getChildCount() > 0) { m_rootNode.add(zosNode); }
			if (zosDsgNode != null && zosDsgNode.getChildCount() > 0) { m_rootNode.add(zosDsgNode); }
		}

		// Gateway systems are shown when either platform is allowed.
		if (ClientProperties.isZosAllowed() || ClientProperties.isUwoAllowed())
		{
			if (gatewayNode != null && gatewayNode.getChildCount() > 0) { m_rootNode.add(gatewayNode); }
		}

		if (ClientProperties.isCustViewAllowed())
		{
			if (custViewNode != null) { m_rootNode.add(custViewNode); }
		}

		// On a rebuild the existing tree and its listeners are kept and only the root is swapped.
		// Cached panels are dropped first so no panel from the previous tree is reused.
		if (m_subsysTree != null)
		{
			if (m_panelCache != null)
			{
				m_panelCache.removeAll();
			}
			((DefaultTreeModel) m_subsysTree.getModel()).setRoot(m_rootNode);
		}
		else
		{
			m_subsysTree = new JTree(m_rootNode);
			m_subsysTree.setName("subsysTree");
			m_subsysTree.getAccessibleContext().setAccessibleName(NLS_SYSOVW.SOV_MON_SYS_TABLE);
			m_subsysTree.getAccessibleContext().setAccessibleDescription(NLS_SYSOVW.TREE_ACC_DES);
			m_subsysTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			m_subsysTree.setRootVisible(false);
			m_subsysTree.setShowsRootHandles(true);
			// The root is hidden, so row 0 is the first top-level group.
			m_subsysTree.setSelectionRow(0); // NOSONAR

			// Get the accessibility mode property; the custom tree UI is only used outside the high contrast modes
			String assignGridlines = System.getProperty("db2pm.olm.accessibility");
			// The custom tree UI and the 25 pixel row height are used only when the property is
			// set and is neither HCBL nor HCWL. If the property is unset, the default UI stays.
			if (assignGridlines != null && (!assignGridlines.equalsIgnoreCase("HCBL") && !assignGridlines.equalsIgnoreCase("HCWL")))
			{
				m_subsysTree.setUI(new SystemOverviewTreeUI(m_subsysTree));
				m_subsysTree.setRowHeight(25);
			}

			m_subsysTree.setCellRenderer(new SysOvwTreeCellRenderer(!AccessibilityHelper.isHighContrastLAF()));

			m_subsysTree.addMouseListener(m_aMouseListener);
			m_subsysTree.addKeyListener(m_aKeyListener);
			m_subsysTree.addTreeSelectionListener(m_aLocalEventHandler);

			/* remove cut/copy/paste action from the tree */
			ActionMap actionMap = m_subsysTree.getActionMap();
			// Each removal also walks the parent maps, because an ActionMap lookup falls back to
			// its parent. Clearing only the tree's own map would leave the key bound.
			removeAction("copy", actionMap);
			removeAction("cut", actionMap);
			removeAction("paste", actionMap);
		}
		refreshStatus();
		if (m_panelCache == null)
		{
			m_panelCache = new SysOvwPanelCache(this, m_subsysTree);
		}
		/* set system tree and panel cache to the end--to-end connector */
		SysOvwE2EConnector connector = SysOvwE2EConnector.get();
		// Only the first tree and cache are handed over. Later rebuilds reuse the same tree and
		// cache objects, so the connector stays current.
		if (connector.getSysTree() == null)
		{
			connector.setSysTree(m_subsysTree);
			connector.setPanelCache(m_panelCache);
		}
		
		if ( this.m_excLogPanelActivator==null ) {
			this.m_excLogPanelActivator = new ExceptionLogPanelActivator(this.m_subsysTree);
		}
		
		if (AccessibilityHelper.isHighContrastLAF())
		{
			GUIUtilities.setColorsRecursively(m_subsysTree, JLabel.class, AccessibilityHelper.getHCLAFBackground(), AccessibilityHelper.getHCLAFForeground());
		}
	}

	/**
	 * Removes the action from the given map and from all of its parent maps.
	 */
	private void removeAction(Object key, ActionMap map)
	{
		map.remove(key);
		if (map.getParent() != null)
		{
			removeAction(key, map.getParent());
		}
	}

	/**
	 * Den Identifikatoren der Tabellenwerte (UserDaten) und den Identifikatoren der Tabellenspalten (Identifier aus
	 * dem Properties-File) anlegen.
	 */
	private void createTable()
	{
		if (m_subsysStatusTable == null)
		{
			m_subsysStatusTable = new JTable();
			m_subsysStatusTable.setName("SubsystemStatusTable");
			m_subsysStatusTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			m_subsysStatusTable.setShowGrid(false);
			m_subsysStatusTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			m_subsysStatusTable.setIntercellSpacing(new Dimension(2, 2));
			m_subsysStatusTable.setOpaque(true);
			// Row height is the font height plus 2; a 15 pixel font gives 17 pixel rows.
			m_subsysStatusTable.setRowHeight(m_subsysStatusTable.getFontMetrics(m_subsysStatusTable.getFont()).getHeight() + 2);
			m_subsysStatusModel = new SimpleTableModel();
			m_subsysStatusTable.setModel(m_subsysStatusModel);
			m_subsysStatusModel.setSortTable(m_subsysStatusTable);
			m_subsysStatusModel.addColumn(NLS_SYSOVW.DCSTATUS);
			m_subsysStatusModel.addColumn(NLS_SYSOVW.LOGON);
			m_subsysStatusModel.addColumn(NLS_SYSOVW.DB2_SYSTEM);
			m_subsysStatusModel.addColumn(NLS_SYSOVW.GROUP);
			m_subsysStatusModel.addColumn(NLS_SYSOVW.USERID);
			m_subsysStatusModel.addColumn(NLS_SYSOVW.EXCEPTION);
			m_subsysStatusModel.addColumn(NLS_SYSOVW.TRACESTATUS);
			m_subsysStatusModel.addColumn(NLS_SYSOVW.SESSION);
			m_subsysStatusModel.addColumn(NLS_SYSOVW.OPERATINGSYST);
			m_subsysStatusModel.addColumn(NLS_SYSOVW.SYSTEMNAME);
			m_subsysStatusModel.addColumn(NLS_SYSOVW.DB2);
			m_subsysStatusModel.addColumn(NLS_SYSOVW.PMSERVER);
			m_subsysStatusModel.addColumn(NLS_SYSOVW.HOST);
			m_subsysStatusModel.addColumn(NLS_SYSOVW.PORT);
			m_subsysStatusModel.addColumn(NLS_SYSOVW.DESCRIPTION);
			// The model keeps this sixteenth column, but it is removed from the view below, so the
			// table shows fifteen.
			m_subsysStatusModel.addColumn(NLS_SYSOVW.UNKNOWN);

			m_subsysStatusTable.removeColumn(m_subsysStatusTable.getColumn(NLS_SYSOVW.UNKNOWN));

			/** Setzen die Accessible Cell Renderer an die Spalten der Table */
			for (int i = 0; i < m_subsysStatusTable.getColumnCount(); i++)
			{
				TableColumn tc = m_subsysStatusTable.getColumnModel().getColumn(i);
				// This loops over view columns only, so the hidden column gets no renderer.
				tc.setCellRenderer(new AccessibleDefaultTableCellRenderer(new ValueCellRenderer()));
			}

			m_subsysStatusTable.addMouseListener(m_aMouseListener);
			m_subsysStatusTable.addKeyListener(m_aKeyListener);

			// Order of columns and width
			String[] aData = (String[]) PersistenceHandler.getPersistentObject(((SysOvwFrameKey) getFrameKey()).getFunction(), "KeyTableSettings");

			// Saved column order and widths are applied only if some were persisted; otherwise the
			// order added above stays.
			if (aData != null) { m_subsysStatusModel.setTableSettings(aData); }

			m_subsysStatusTable.setNextFocusableComponent(getSubsysTree());

			m_subsysStatusModel.resetTableHeaderRenderer();

			m_subsysStatusTable.getAccessibleContext().setAccessibleName(AccessibilityHelper.getTranslatedAccString("SYSOVW_SYSTABLE_NAME"));
			m_subsysStatusTable.getAccessibleContext().setAccessibleDescription(AccessibilityHelper.getTranslatedAccString("SYSOVW_SYSTABLE_DESCRIPTION"));
		}
		else
		{
			((SimpleTableModel) m_subsysStatusTable.getModel()).removeAllElements();
		}
		// Rows are filled in the order uwo, zos, gateway. The zos.dsg and custview groups add no
		// rows.
		if (ClientProperties.isUwoAllowed()) m_mySystems.fillTable(m_subsysStatusModel, "uwo");

		if (ClientProperties.isZosAllowed()) m_mySystems.fillTable(m_subsysStatusModel, "zos");

		if (ClientProperties.isUwoAllowed() || ClientProperties.isZosAllowed()) m_mySystems.fillTable(m_subsysStatusModel, "gateway");
		
		// Selecting a row in an empty table would throw, hence the row count check.
		if (m_subsysStatusModel.getRowCount() > 0) { m_subsysStatusTable.setRowSelectionInterval(0, 0); }
	}

	/**
	 * Moves the selected element to the clipboard, removes it from the tree and selects the first row.
	 */
	private void cutSelectedItem(Sysovw_TreeElement selectedElement, TreePath selPath)
	{
		// The element is put on the clipboard before it is removed, so it can still be pasted.
		m_elementClipboard = selectedElement;
		m_mySystems.removeElement(m_subsysStatusModel, selPath, -1, selectedElement.getElement());
		saveLoadSystemTree();
		// After the cut, the selection moves to the first row and the detail panel and menu follow
		// it.
		m_subsysTree.setSelectionRow(0);
		updateDetailPanel((Sysovw_TreeElement) m_subsysTree.getSelectionPath().getLastPathComponent());
		Sysovw_TreeElement nodeElement = (Sysovw_TreeElement) getSubsysTree().getSelectionPath().getLastPathComponent();
		modifyMenuContent(nodeElement);
	}

	/**
	 * Disposes the frame with logoff.
	 */
	@Override
	public void dispose()
	{
		// Plain dispose always logs off rather than disconnecting.
		dispose(true);
	}

	/**
	 * Stores the settings, closes all windows and subsystem connections and exits the application.
	 * 
	 * @param logoffOrDisconnect true=logoff, false=disconnect
	 */
	@Override
	public void dispose(boolean logoffOrDisconnect)
	{
		// Without initialization, only help is shut down and the frame is disposed before the
		// exit.
		if (m_initialized == true)
		{
			// Stop Garbage Collection Thread.
			GarbageCollectionTriggerThread.stopGCThread();
			// now stop the CheckServerStateThread
			CheckServerStateThread.getInstance().stopThread();
			setWaitMousePointer(true);
			LOG_WIN.closeLog();

			/*
			 * avoid NullPointer Exception
			 */
			if (getExceptCtrl() != null)
			{
				getExceptCtrl().removeListener(m_excpCtrlListener);
				getExceptCtrl().dispose(logoffOrDisconnect);
			}
			// When initialized, the activator is expected to exist, since the tree build creates
			// it.
			this.m_excLogPanelActivator.dispose();
			storeKPISettings();

			Enumeration myEnum = Subsystem.getLoggedOnSubsystemList().elements();
			// The first failure ends this loop, and the remaining subsystems are neither closed
			// nor logged off.
			try
			{
				while (myEnum.hasMoreElements())
				{
					Subsystem asub = (Subsystem) myEnum.nextElement();
					closeAllWindows(asub.getLogicName());
					asub.logoffOrDisconnect(logoffOrDisconnect);
				}
			}
			catch (Exception e)
			{
				handleException(e);
			}
			closeGenWindows();

			/* persist the layout settings */
			try
			{
				// If the bottom pane is hidden, the remembered divider position is stored with a
				// false flag, so a restore can bring it back hidden.
				if (getSysOvwPanel() != null && getFrameKey() != null)
				{
					JSplitPane sp = getSysOvwPanel();
					if (sp.getBottomComponent().isVisible())
					{
						PersistenceHandler.setPersistentObject(((SysOvwFrameKey) getFrameKey()).getFunction(), "KeyVerticalBar", String.valueOf(sp.getDividerLocation()));
						PersistenceHandler.setPersistentObject(((SysOvwFrameKey) getFrameKey()).getFunction(), "KeyVerticalBarBool", Boolean.TRUE);
					}
					else
					{
						PersistenceHandler.setPersistentObject(((SysOvwFrameKey) getFrameKey()).getFunction(), "KeyVerticalBar", String.valueOf(m_sysovwOldDividerLocation));
						PersistenceHandler.setPersistentObject(((SysOvwFrameKey) getFrameKey()).getFunction(), "KeyVerticalBarBool", Boolean.FALSE);
					}
				}

				if (getCenterSplitPane() != null && getFrameKey() != null)
				{
					PersistenceHandler.setPersistentObject(((SysOvwFrameKey) getFrameKey()).getFunction(), "KeyHorizontalBar", String.valueOf(getCenterSplitPane().getDividerLocation()));
				}

				if (m_importConfigDialog != null && getFrameKey() != null)
				{
					PersistenceHandler.setPersistentObject(((SysOvwFrameKey) getFrameKey()).getFunction(), "KeyImportPath", m_importConfigDialog.getCurrentPath());
				}

				if (m_exportConfigDialog != null && getFrameKey() != null)
				{
					PersistenceHandler.setPersistentObject(((SysOvwFrameKey) getFrameKey()).getFunction(), "KeyExportPath", m_exportConfigDialog.getCurrentPath());
				}

				saveTreeSettings(); // tree settings
				if (m_subsysStatusTable != null)
				{
					PersistenceHandler.setPersistentObject(((SysOvwFrameKey) getFrameKey()).getFunction(), "KeyTableSettings", ((SimpleTableModel) m_subsysStatusTable.getModel()).getTableSettings());
				}
			}
			catch (Throwable e)
			{
				handleException(e);
			}

			if (m_importConfigDialog != null)
			{
				m_importConfigDialog.removeActionListener(m_aLocalEventHandler);
				m_importConfigDialog = null;
			}

			if (m_logonDialog != null)
			{
				m_logonDialog.removeActionListener(m_aLocalEventHandler);
				m_logonDialog = null;
			}

			if (m_addSubsystemDialog != null)
			{
				m_addSubsystemDialog.removeActionListener(m_aLocalEventHandler);
				m_addSubsystemDialog = null;
			}

			if (m_exitDialog != null)
			{
				m_exitDialog.removeActionListener(m_aLocalEventHandler);
				m_exitDialog = null;
			}

			if (getSubsysTree() != null)
			{
				getSubsysTree().removeMouseListener(m_aMouseListener);
			}

			removeActionListener(m_aLocalEventHandler);
			removeWindowListener(m_aLocalEventHandler);

			// The XML tree is saved after the dialogs and listeners are detached, so no event
			// handler runs during the save.
			saveXMLTree();

			m_panelCache.dispose();
		}
		JavaHelp.shutdownHelp(); // Help-Infrastruktur runterfahren
		super.dispose(true);
		setWaitMousePointer(false);
		// The JVM always terminates here, whether or not the frame was initialized; nothing after
		// a dispose call runs.
		System.exit(0);
	}

	/**
	 * Saves the system tree after a change and updates the menu for the selected node.
	 */
	protected void doActionOnFolders()
	{
		// In demo mode tree changes are neither saved nor reflected in the menu.
		if (ClientProperties.isDemoMode()) return;

		// Write xml file always when you do changes in the tree
		saveLoadSystemTree();

		// This relies on a tree node still being selected after the save.
		Sysovw_TreeElement nodeElement = (Sysovw_TreeElement) getSubsysTree().getSelectionPath().getLastPathComponent();
		modifyMenuContent(nodeElement);
	}

}

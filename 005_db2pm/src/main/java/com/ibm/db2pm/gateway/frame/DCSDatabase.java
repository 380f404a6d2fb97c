/*
 * Shows a DCS database summary window for a subsystem: it loads a server-OS-specific layout XML
 * and a GUI XML, lets a BaseController lay out the first "pmpage" element as a scrolling table,
 * and fills it with data filtered by a qualifier list. The constructor runs initialize, which
 * loads the XML, builds toolbar, menu and main panel in that order, then restores the persisted
 * refresh rate, snapshot-toolbar visibility and status-line setting; dispose writes those settings
 * back. Data refreshes and the customize-columns dialog act only when the server OS is "uwo". A
 * private LocalEventHandler opens the customize dialog for the matching menu and table-toolbar
 * commands and forwards every event to the frame's own actionPerformed.
 */
package com.ibm.db2pm.gateway.frame;

import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.framework.snapshot.CommonISConst;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.gateway.model.CONST_GATEWAY;
import com.ibm.db2pm.gateway.model.DCSDatabaseFrameKey;
import com.ibm.db2pm.gateway.nls.NLS_GATEWAY;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.model.CONST;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.toolbar.JTableToolBar;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Uses the inherited fields aSubsystem, pTimes, dataCtrl and autoRefresh; initToolBar assigns
 * dataCtrl before it calls buildDefaultToolBar.
 */
public class DCSDatabase extends CommonISFrame implements BaseApplicationInterface, CONST, CONST_GATEWAY {

	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";

	/**
	 * Base name of the layout XML, derived from serverOS in the constructor.
	 */
	private String db2_xmlFileName = null;

	private String gui_xmlFileName = null;

	private Root db2_rootXml;

	private Root gui_rootXml;

	/**
	 * May be null; serverOS then stays "uwo" and createMainPanel treats the frame as not being in
	 * demo mode.
	 */
	private HashMap subsysInfo = null;

	/**
	 * Lower-cased in the constructor, and "gateway" is mapped to "uwo", so every later comparison
	 * only has to recognise "uwo".
	 */
	private String serverOS = "uwo";

	private BaseController dcsDbCtrl;

	/**
	 * Becomes true only as the last step of a successful initialize; until then handleException
	 * disposes the frame.
	 */
	private boolean initialized = false;

	/**
	 * Built once in createMainPanel and reused by both refreshDataEvent methods, so each refresh
	 * applies the same gateway-host filter as the first load.
	 */
	private QualifierList qualList = null;

	/**
	 * Points at the whole layout XML root, which is searched for its first "pmpage" element.
	 */
	private Element dcsDbPage = null;

	/**
	 * The scroll pane produced by the controller's layout; its viewport view is the container that
	 * setData fills and that printing takes.
	 */
	private javax.swing.JScrollPane tablePaneThd = null;

	private javax.swing.JPanel aDcsDbPanel = null;

	private JTableToolBar secondaryToolBar = null;

	private com.ibm.db2pm.services.swing.menu.XMLPopupMenu tablePopupMenu = null;

	private LocalEventHandler aLocalEventHandler = new LocalEventHandler();

	public DCSDatabase(DCSDatabaseFrameKey key, Subsystem aSubsystem, HashMap subsysInfo) {
		super(key.getParent(), key, aSubsystem, "");
		if (subsysInfo != null) {
			// When subsysInfo is given it must hold PMSERVER_OS as a String.
			this.serverOS = (((String) subsysInfo.get("PMSERVER_OS")).toLowerCase());
			if (serverOS.equalsIgnoreCase("gateway"))
				serverOS = "uwo";
		}

		// With serverOS "uwo" this yields "db2_uwo_dcs_sum".
		this.db2_xmlFileName = new StringBuffer().append("db2_").append(serverOS).append("_dcs_sum").toString();
		this.gui_xmlFileName = "gui_dcs_sum";
		this.aSubsystem = aSubsystem;
		this.subsysInfo = subsysInfo;
		this.setSystemInfo(subsysInfo);
		// Runs last, so serverOS, the file names and subsysInfo are already set when loadMetaInfo
		// and createMainPanel read them.
		initialize();
	}

	private void createMainPanel() {
		try {

			// Create panels --------------------------
			tablePaneThd = (JScrollPane) dcsDbCtrl.getLayout((Node) dcsDbPage.getElementsByTagName("pmpage").next());
			// A null layout becomes a PMInternalException, which the catch below hands to
			// handleException, disposing the frame because initialization has not finished.
			if (tablePaneThd == null)
				throw new PMInternalException(
						new StringBuffer().append("Error: Node(").append(dcsDbPage.getAttributeValue("label")).append(") couldn't be layouted!")
								.toString());

			// Prepare standard qualifier.
			qualList = new QualifierList();
			// The gateway host qualifier is added only outside demo mode and only for "uwo".
			// When subsysInfo is given, "DEMO_MODE" must be a Boolean in it.
			if ((subsysInfo == null || !((Boolean) subsysInfo.get("DEMO_MODE")).booleanValue()) && serverOS.equalsIgnoreCase("uwo")) {
				Counter counterTemplate = dcsDbCtrl.getCounterTemplate("DCR_GWIPHOST");
				// The qualifier value is the gateway name in upper case, so a gateway named "gw1"
				// filters on "GW1".
				StringCounter counter = new StringCounter(counterTemplate, aSubsystem.getGatewayName().toUpperCase());
				qualList.add(counter);
			}

			// Build panel --------------------------
			dcsDbCtrl.setData((java.awt.Container) tablePaneThd.getViewport().getView(), qualList, null);
			// The grid has three rows in column 1: pTimes stretches across, the table below fills
			// both directions with weighty 1 so it alone takes extra height, and the secondary
			// toolbar sits under it at its natural size.
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 1;
			constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraints.anchor = java.awt.GridBagConstraints.EAST;
			constraints.weightx = 1.0d;
			constraints.weighty = 0.0d;
			constraints.ipady = 0;
			constraints.insets = new java.awt.Insets(5, 10, 0, 10);
			getDcsDbPanel().add(this.pTimes, constraints);

			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 1;
			constraints1.gridy = 2;
			constraints1.fill = java.awt.GridBagConstraints.BOTH;
			constraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraints1.weightx = 1.0d;
			constraints1.weighty = 1.0d;
			constraints1.gridwidth = 2;
			constraints1.insets = new java.awt.Insets(5, 10, 0, 10);
			getDcsDbPanel().add(tablePaneThd, constraints1);

			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 1;
			constraints2.gridy = 3;
			constraints2.fill = java.awt.GridBagConstraints.NONE;
			constraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraints2.weightx = 0.0d;
			constraints2.weighty = 0.0d;
			constraints2.insets = new java.awt.Insets(5, 0, 0, 0);
			getDcsDbPanel().add(this.secondaryToolBar, constraints2);

		} catch (Throwable e) { // now default handling
			handleException(e);
		}
		// Runs even when building failed, so any components already added still get laid out.
		getDcsDbPanel().validate();
	}

	/**
	 * Stores the view settings persistently and releases the frame's resources.
	 */
	public void dispose() {
		// Without a frame key there is nothing to store settings under, so the method returns
		// before super.dispose as well.
		if (getFrameKey() == null)
			return;

		if (getSnapshotToolBar() != null) {
			if (getSnapshotToolBar().getRefreshRateValue() != null)
				PersistenceHandler.setPersistentObject(((DCSDatabaseFrameKey) getFrameKey()).getFunction(), CommonISConst.SETREFRESH,
						getSnapshotToolBar().getRefreshRateValue());
		}

		if (getSnapshotToolBar() != null) {
			// Stores "no" while the toolbar is visible and "yes" while hidden, the same values
			// initialize reads back.
			if (getSnapshotToolBar().isVisible() || !getSnapshotToolBar().isVisible())
				PersistenceHandler.setPersistentObject(((DCSDatabaseFrameKey) getFrameKey()).getFunction(), CommonISConst.HIDESSTBAR,
						getSnapshotToolBar().isVisible() ? "no" : "yes");
		}

		if (getStatusLine() != null) {
			// Stores "yes" when status-line object 4 is shown, under CUSTCOL followed by the
			// persistency key, the key initialize reads.
			if (getStatusLine().isObjectVisible(4) || !getStatusLine().isObjectVisible(4))
				PersistenceHandler.setPersistentObject(((DCSDatabaseFrameKey) getFrameKey()).getFunction(),
						new StringBuffer().append(CommonISConst.CUSTCOL).append(getFrameKey().getPersistencyKey()).toString(),
						getStatusLine().isObjectVisible(4) ? "yes" : "no");
		}

		// Detaching the handler first keeps events that fire during teardown from reaching this
		// frame.
		this.removeActionListener(aLocalEventHandler);
		if (secondaryToolBar != null)
			secondaryToolBar.removeActionListener(aLocalEventHandler);
		
		if (autoRefresh)
			deactivateAutoRefresh();

		if (this.dcsDbCtrl != null)
			this.dcsDbCtrl.getLayoutEngine().dispose();

		setWaitMousePointer(false);

		super.dispose();
	}

	/**
	 * Returns the DCS database panel, creating it on first use.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDcsDbPanel() {
		// Created on first call only; later calls return the same panel.
		if (aDcsDbPanel == null) {
			try {
				aDcsDbPanel = new JPanel();
				aDcsDbPanel.setName("aDcsDbPanel");
				aDcsDbPanel.setLayout(null);
				aDcsDbPanel.setBounds(640, 123, 160, 120);
				aDcsDbPanel.setLayout(new GridBagLayout());
				aDcsDbPanel.setPreferredSize(new Dimension(800, 600));
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return aDcsDbPanel;
	}

	/**
	 * Returns a single page: the table's viewport panel with the "label" attribute of the first
	 * "pmpage" element as its heading. It uses tablePaneThd directly, so createMainPanel must have
	 * set it.
	 */
	public CommonISPrintPanels getPrintablePanels() {

		CommonISPrintPanels panels = new CommonISPrintPanels();
		JPanel[] parray = new JPanel[1];
		JPanel panel = null;
		panel = (JPanel) tablePaneThd.getViewport().getView();

		parray[0] = (JPanel) panel;
		panels.setPanels(parray);
		String[] headings = new String[1];
		headings[0] = ((Element) dcsDbPage.getElementsByTagName("pmpage").next()).getAttributeValue("label");
		panels.setHeadings(headings);

		return panels;

	}

	/**
	 * Reports the exception and disposes the frame if it is not yet initialized.
	 */
	private void handleException(Throwable e) {
		// During initialization any error disposes the frame; afterwards errors are only reported.
		super.handleExceptionPublic(e);
		if (!initialized)
			dispose();
	}

	/**
	 * Initialize all connections (beans etc.)
	 * 
	 * @exception java.lang.Exception
	 */
	private void initConnections() throws Exception {
	};

	/**
	 * Initializes the frame.
	 */
	private void initialize() {

		try {
			loadMetaInfo();
			setName("DcsSummary");
			initConnections();
		} catch (Throwable e) {
			handleException(e);
		}

		// The title is set only for gateway subsystems, as the logic name followed by the NLS
		// title text.
		if (this.aSubsystem.isGateway())
			setTitle(new StringBuffer().append(this.aSubsystem.getLogicName()).append(NLS_GATEWAY.DCSDATABASES_TITLE).toString());
		setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		setStatusLineVisible(true);
		setDefaultBounds(new Rectangle(50, 50, 800, 600));
		setIconImage("threads16.gif");
		try {
			dcsDbCtrl = new BaseController(getKeyListener(), aLocalEventHandler, aSubsystem.getSessionPool(), db2_xmlFileName);
			dcsDbCtrl.setMonitoredObject(aSubsystem.getName());
			dcsDbCtrl.setRefresh(true);
			dcsDbCtrl.setProcessingMode(68);
			// Ties the layout engine's persisted settings to this frame's persistency key.
			dcsDbCtrl.getLayoutEngine().setPersistenceKey(getFrameKey().getPersistencyKey());
			// The secondary toolbar must exist before createMainPanel adds it to the panel.
			secondaryToolBar = new JTableToolBar("DcsSummary", 4);
			this.secondaryToolBar.addActionListener(this.aLocalEventHandler);
			this.setSystemInfo(this.subsysInfo);
			// initToolBar sets dataCtrl to the controller created just above, so the controller
			// must exist before this call.
			initToolBar();
			initMenu();
			createMainPanel();
			setupFrame();
			addActionListener(aLocalEventHandler);

			if (((DCSDatabaseFrameKey) getFrameKey()).getFunction() != null) {
				String str = (String) PersistenceHandler.getPersistentObject(((DCSDatabaseFrameKey) getFrameKey()).getFunction(),
						CommonISConst.SETREFRESH);
				if (str != null && str.length() > 0)
					getSnapshotToolBar().setRefreshRateValue(str);

				str = (String) PersistenceHandler.getPersistentObject(((DCSDatabaseFrameKey) getFrameKey()).getFunction(),
						CommonISConst.HIDESSTBAR);
				if (str != null) {
					// "no" shows the toolbar and "yes" hides it and switches the menu item to
					// match; any other stored value hides the toolbar without switching the item.
					getSnapshotToolBar().setVisible(str.equalsIgnoreCase("no"));
					if (str.equalsIgnoreCase("yes"))
						((com.ibm.db2pm.services.swing.menu.XMLMenuBar) getJMenuBar()).switchMenuItem(CommonISConst.HIDESSTBAR);
				}

				str = (String) PersistenceHandler.getPersistentObject(((DCSDatabaseFrameKey) getFrameKey()).getFunction(),
						new StringBuffer().append(CommonISConst.CUSTCOL).append(getFrameKey().getPersistencyKey()).toString());
				// Only "yes" adds status-line object 4; any other value leaves the status line as
				// it is.
				if (str != null && str.equalsIgnoreCase("yes"))
					getStatusLine().addObject(4);
			}

			getContentPane().add(getDcsDbPanel());
			// Reached only if every earlier step in this block succeeded.
			initialized = true;

		} catch (Throwable e) { // now default handling
			handleException(e);
		}
	}

	private void initMenu() {
		// With serverOS "uwo" the menu comes from the first "uwo_DcsSummaryMenu" element and its
		// first MenuBar child.
		buildMenuBar((Element) ((Element) gui_rootXml.getElementsByTagName(new StringBuffer().append(this.serverOS).append("_DcsSummaryMenu")
				.toString()).next()).getElementsByTagName(CommonISConst.MENUBARTAG).next());
	}

	private void initToolBar() {

		this.dataCtrl = this.dcsDbCtrl;
		buildDefaultToolBar();
	}

	private void loadMetaInfo() throws Throwable {

		// Both files are loaded by base name through XMLHandler; the layout root becomes
		// dcsDbPage.
		db2_rootXml = XMLHandler.load(db2_xmlFileName);
		gui_rootXml = XMLHandler.load(gui_xmlFileName);
		dcsDbPage = db2_rootXml;
	}

	/**
	 * Refreshes with the given time-of-day counter; nothing happens before the controller and
	 * table exist or when the server OS is not "uwo".
	 */
	public void refreshDataEvent(TODCounter tod) {

		try {
			if (dcsDbCtrl != null && tablePaneThd != null) {

				if (serverOS.equalsIgnoreCase("uwo"))
					dcsDbCtrl.setData((java.awt.Container) tablePaneThd.getViewport().getView(), qualList, null, tod);
			}
		} catch (Throwable e) {
			handleException(e);
		}
	}

	public void refreshDataEvent(java.awt.event.ActionEvent actionEvent) {
		try {
			if (dcsDbCtrl != null && tablePaneThd != null) {

				if (this.serverOS.equalsIgnoreCase("uwo"))
					dcsDbCtrl.setData((java.awt.Container) tablePaneThd.getViewport().getView(), qualList, null);
			}
		} catch (Throwable e) {
			handleException(e);
		}
	}

	/**
	 * The table "REPDCSDB" is looked up only for "uwo"; if the dialog returns true, status-line
	 * object 4 is shown, otherwise it is removed.
	 */
	private void showCustCol() {
		try {
			Table table = null;
			if (serverOS.equalsIgnoreCase("uwo"))
				table = dcsDbCtrl.getLayoutEngine().getTableByID((Container) tablePaneThd, "REPDCSDB");
			if (table != null)
				if (table.showCustomizeDialog())
					getStatusLine().addObject(4);
				else
					getStatusLine().removeObject(4);
		} catch (Exception ex) {
			handleException(ex);
		}
	}

	// -------------------------- Events handling by this class ----------------------------------------------------------

	private class LocalEventHandler implements java.awt.event.ActionListener {

		public void actionPerformed(java.awt.event.ActionEvent actionEvent) {

			String action = actionEvent.getActionCommand();
			Object src = actionEvent.getSource();

			// Menu commands are compared with CUSTCOL and table-toolbar commands with the
			// toolbar's own command string, both ignoring case.
			if (src instanceof com.ibm.db2pm.services.swing.menu.XMLMenuBar) {
				if (action.equalsIgnoreCase(CommonISConst.CUSTCOL))
					showCustCol();
			} else if (src instanceof JTableToolBar)
				if (action.equalsIgnoreCase("DcsSummary_tabletoolbar.custcol"))
					showCustCol();
			// pass the event on to the frame's own handler
			DCSDatabase.this.actionPerformed(actionEvent);

		}
	}
}

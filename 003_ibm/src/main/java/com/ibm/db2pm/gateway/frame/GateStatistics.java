/*
 * Shows gateway statistics in a snapshot window, for a gateway on either "uwo" or "zos". The
 * constructor reads the server OS from the subsystem info and picks the counter definition file.
 * It then calls initialize, which loads the GUI XML and builds the menu, the toolbar and a
 * qualifier list that selects this gateway's rows. Next it places the snapshot display in a grid
 * panel, restores the persisted refresh rate and custom-column state, and sets up the display.
 * LocalEventHandler is both the frame's action listener and the display's callback: it hands fresh
 * counter tables to the calculator and forwards events to the frame. dispose writes the refresh
 * and column state back under the same keys.
 */
package com.ibm.db2pm.gateway.frame;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.framework.application.CentralSnapshotCallbackAdapter;
import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.gateway.model.CONST_GATEWAY;
import com.ibm.db2pm.gateway.model.GateStatCalculatedCounter;
import com.ibm.db2pm.gateway.model.GateStatisticsFrameKey;
import com.ibm.db2pm.gateway.nls.NLS_GATEWAY;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.services.model.CONST;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.HashMap;

import javax.swing.JPanel;

public class GateStatistics extends CommonISFrame implements BaseApplicationInterface, CONST, CONST_GATEWAY {

	private static final long serialVersionUID = -8232496350350356828L;

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM"
		+ "\n5724-F89" + "\n5724-F90" + "\n5655-J49" + "\n5655-J50" + "\n5697-H82" + "\n" + "\n(C) Copyright IBM Corp. 1985, 2009." + "\n";

	/**
	 * Name of the counter definition file given to the snapshot display, built from serverOS, for
	 * example "db2_zos_gateway_stat".
	 */
	private String db2_xmlFileName = null;
	private String gui_xmlFileName = null;
	private Root gui_rootXml;

	private HashMap mSubsysInfo = null;
	/**
	 * Stays "uwo" when subsysInfo is null or PMSERVER_OS is "gateway", and becomes "zos" for
	 * "gateway_zos". Any other value is kept, lowercased.
	 */
	private String serverOS = "uwo";
	/**
	 * Set true only as the last step of initialize; while it is false, handleException also
	 * disposes the frame.
	 */
	private boolean initialized = false;
	/**
	 * Built once in initialize and set on the display again before every refresh.
	 */
	private QualifierList qualList = null;

	//  UI - Elements
	private JPanel aGateStatPanel = null;

	// Listener for UI events
	private LocalEventHandler aLocalEventHandler = new LocalEventHandler();

	/**
	 * Created lazily by getSnapshotDisplay, so use that getter rather than this field.
	 */
	private SnapshotDisplay snapshotDisplay = null;

	// Calculation class instance
	protected GateStatCalculatedCounter gateStatCalcul = new GateStatCalculatedCounter();

	/**
	 * Keeps its own copy of the last history timestamp so getHistoryTimestamp returns what was
	 * most recently set; the ActionEvent refresh sets it to null.
	 */
	private class SnapshotDisplay extends CentralSnapshotDisplay {
		private static final long serialVersionUID = 163523023166212284L;
		private TODCounter historyTimestamp = null;

		public SnapshotDisplay(Subsystem sys, String fileName) {
			super(sys, fileName);
		}

		public void setHistoryTimestamp(TODCounter newTOD) {
			super.setHistoryTimestamp(newTOD);
			historyTimestamp = newTOD;
		}

		public TODCounter getHistoryTimestamp() {
			return historyTimestamp;
		}
	}

	/**
	 * Both routes, frame actions and display callbacks, end in the frame's actionPerformed.
	 */
	private class LocalEventHandler extends CentralSnapshotCallbackAdapter implements ActionListener {
		public void actionPerformed(ActionEvent anActionEvent) {
			GateStatistics.this.actionPerformed(anActionEvent);
		}

		public void handleEvent(EventObject evt) {
			if (evt instanceof ActionEvent) {
				ActionEvent event = (ActionEvent) evt;
				// Before the event is forwarded, the calculator is pointed at the controller's
				// current counter table so that calculated counters use the newly transferred
				// data. If either call throws, the event is still forwarded.
				if (event.getActionCommand().equalsIgnoreCase("dataTransferReady")) {
					try {
						gateStatCalcul.setTable(getSnapshotDisplay().getMainController().getCounterTable());
						gateStatCalcul.setController(getSnapshotDisplay().getMainController());
					} catch (Exception e) {
					}
				}
				// Every ActionEvent is forwarded, not only "dataTransferReady"; events of other
				// types are ignored.
				GateStatistics.this.actionPerformed(event);
			}
		}

		public void handleException(Object source, Throwable thr) {
			handleExceptionPublic(thr);
		}
	}

	/**
	 * GateStatistics constructor.
	 */
	public GateStatistics(GateStatisticsFrameKey frameKey, Subsystem newSubsystem, HashMap subsysInfo) {
		super(frameKey.getParent(), frameKey, newSubsystem, "");

		// call with Container (Frame / JInternalFrame), FrameKey, Subsystem
		if (subsysInfo != null) {
			// Example: "GATEWAY_ZOS" is lowercased to "gateway_zos", so serverOS becomes "zos" and
			// the frame key's function becomes "GatewayStat".
			serverOS = NLSUtilities.toLowerCase((String) subsysInfo.get("PMSERVER_OS"));
			if (serverOS.equalsIgnoreCase("gateway")) {
				serverOS = "uwo";
				frameKey.setFunction("uwo_GatewayStat");
			} else if (serverOS.equalsIgnoreCase("gateway_zos")) {
				serverOS = "zos";
				frameKey.setFunction("GatewayStat");
			}
		}

		db2_xmlFileName = "db2_" + serverOS + "_gateway_stat";
		gui_xmlFileName = "gui_gateway_stat";

		aSubsystem = newSubsystem;
		mSubsysInfo = subsysInfo;
		// The fields above must be set before initialize, which reads serverOS, both file names
		// and mSubsysInfo.
		this.setSystemInfo(subsysInfo);
		initialize();
	}

	/**
	 * Creates the IConstraints to display the calculated counters
	 */
	private void createMainPanel() {
		GridBagConstraints conPTimes = null;
		GridBagConstraints conTable = null;

		// pTimes goes in row 1 with no vertical weight; the display goes in row 2 spanning two
		// columns and takes all the extra height.
		try {
			conPTimes = new GridBagConstraints();
			conPTimes.gridx = 1;
			conPTimes.gridy = 1;
			conPTimes.fill = GridBagConstraints.HORIZONTAL;
			conPTimes.anchor = GridBagConstraints.EAST;
			conPTimes.weightx = 1.0;
			conPTimes.weighty = 0.0;
			conPTimes.ipady = 0;
			conPTimes.insets = new Insets(5, 10, 0, 10);
			getGateStatPanel().add(pTimes, conPTimes);

			conTable = new GridBagConstraints();
			conTable.gridx = 1;
			conTable.gridy = 2;
			conTable.fill = GridBagConstraints.BOTH;
			conTable.anchor = GridBagConstraints.NORTHWEST;
			conTable.weightx = 1.0;
			conTable.weighty = 1.0;
			conTable.gridwidth = 2;
			conTable.insets = new Insets(5, 10, 0, 10);
			getGateStatPanel().add(getSnapshotDisplay(), conTable);
		} catch (Throwable aExcep) {
			// The panel is built before initialized is set, so a failure here disposes the frame.
			handleException(aExcep);
		}
	}

	/**
	 * Overrides the dispose method to deregister eventlistener.
	 */
	public void dispose() {
		// forbidden action, if no frame key present
		if (getFrameKey() == null)
			return;

		if (getSnapshotToolBar() != null) {
			if (getSnapshotToolBar().getRefreshRateValue() != null) {
				// Stored under the function name and "AutoRefreshKey", the same pair initialize
				// reads back.
				PersistenceHandler.setPersistentObject(((GateStatisticsFrameKey) getFrameKey()).getFunction(), "AutoRefreshKey", getSnapshotToolBar().getRefreshRateValue());
			}
		}
		if (getStatusLine() != null) {
			if (getStatusLine().isObjectVisible(4) || !getStatusLine().isObjectVisible(4)) {
				// Writes "yes" or "no" for status line object 4; initialize adds that object again
				// only when it reads "yes".
				PersistenceHandler.setPersistentObject(((GateStatisticsFrameKey) getFrameKey()).getFunction(), "view.custcol" + getFrameKey().getPersistencyKey(), getStatusLine().isObjectVisible(4) == true ? "yes" : "no");
			}
		}

		// remove Listener
		removeActionListener(aLocalEventHandler);

		// Auto refresh is stopped before the display is disposed, so no refresh reaches a disposed
		// display.
		if (autoRefresh) {
			deactivateAutoRefresh();
		}

		// remove WaitMousePointer
		setWaitMousePointer(false);

		// call display dispose
		getSnapshotDisplay().dispose();

		// call super dispose
		super.dispose();
	}

	/**
	 * Returns the value of the 'getGateStatPanel' field.
	 */
	private JPanel getGateStatPanel() {
		// Created on first call; the GridBagLayout set last is the one createMainPanel relies on.
		if (aGateStatPanel == null) {
			try {
				aGateStatPanel = new javax.swing.JPanel();
				aGateStatPanel.setName("aGateStatPanel");
				aGateStatPanel.setLayout(null);
				aGateStatPanel.setBounds(640, 123, 160, 120);
				aGateStatPanel.setLayout(new java.awt.GridBagLayout());
				aGateStatPanel.setPreferredSize(new Dimension(800, 600));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return aGateStatPanel;
	}

	/**
	 * Returns the Panels for the printer output.
	 */
	public CommonISPrintPanels getPrintablePanels() {
		return getSnapshotDisplay().getPrintablePanels();
	}

	/**
	 * Returns the Snapshot Display oject.
	 */
	public CentralSnapshotDisplay getSnapshotDisplay() {
		// The callback is registered only once, when the display is created. The display needs
		// db2_xmlFileName, which the constructor sets before initialize runs.
		if (snapshotDisplay == null) {
			// this point as callbackListener with EventHandler
			snapshotDisplay = new SnapshotDisplay(aSubsystem, db2_xmlFileName);
			// add callback
			snapshotDisplay.registerCallback(aLocalEventHandler);
		}
		return snapshotDisplay;
	}

	/**
	 * Handles any exception thrown.
	 */
	private void handleException(Throwable exception) {
		super.handleExceptionPublic(exception);
		// A failure before setup completes closes the frame; after that, the exception is only
		// reported.
		if (!initialized) {
			dispose();
		}
	}

	/**
	 * Initializes the dialogbox class.
	 */
	private void initialize() {
		try {
			// The GUI XML must be loaded before initMenu, which reads gui_rootXml.
			loadMetaInfo();
			if (serverOS.equalsIgnoreCase("uwo")) {
				setName("uwo_GatewayStat");
			} else if (serverOS.equalsIgnoreCase("zos")) {
				setName("GatewayStat");
			}
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		// The title is set only when the subsystem reports either kind of gateway.
		if (aSubsystem.isGateway() || aSubsystem.isZosGateway()) {
			setTitle(aSubsystem.getLogicName() + NLS_GATEWAY.GATEWAY_STAT_TITLE);
		}
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setStatusLineVisible(true);
		Rectangle r = new Rectangle(50, 50, 1024, 600);
		setDefaultBounds(r);
		setIconImage("statistics16.gif");
		initToolBar();
		initMenu();
		try {
			if (serverOS.equalsIgnoreCase("uwo")) {
				// For "uwo" the list holds one qualifier, the gateway name in upper case, typed by
				// the DCS_GWIPHOST template. In demo mode the list stays empty.
				qualList = new QualifierList();
				if (((Boolean) mSubsysInfo.get("DEMO_MODE")).booleanValue() || !serverOS.equalsIgnoreCase("uwo")) {
					// no qualifier in demo mode
				} else if (serverOS.equalsIgnoreCase("uwo")) {
					Counter countGateway = getSnapshotDisplay().getMainController().getCounterTemplate("DCS_GWIPHOST");
					Counter qualGateway = new StringCounter(countGateway, NLSUtilities.toUpperCase(aSubsystem.getGatewayName()));
					qualList.add(qualGateway);
				}
			} else if (serverOS.equalsIgnoreCase("zos")) {
				qualList = new QualifierList();
				// For "zos" the list holds three qualifiers (IP address, name and server instance)
				// read from the subsystem's XML attributes, or none in demo mode.
				if (((Boolean) mSubsysInfo.get("DEMO_MODE")).booleanValue() || !serverOS.equalsIgnoreCase("zos")) {
					// no qualifier in demo mode
				} else if (serverOS.equalsIgnoreCase("zos")) {

					String gwsysipValue = aSubsystem.getXMLElement().getAttribute("gwipaddress");
					String gwsysnamValue = aSubsystem.getXMLElement().getAttribute("gwname");
					String gwsysinaValue = aSubsystem.getXMLElement().getAttribute("serverinstname");

					// pad qualifier values with blanks to 15 characters
					for (int i = gwsysipValue.length(); i < 15; i++) {
						gwsysipValue = gwsysipValue.concat(" ");
					}
					for (int i = gwsysnamValue.length(); i < 15; i++) {
						gwsysnamValue = gwsysnamValue.concat(" ");
					}
					for (int i = gwsysinaValue.length(); i < 15; i++) {
						gwsysinaValue = gwsysinaValue.concat(" ");
					}

					Counter countGateway = getSnapshotDisplay().getMainController().getCounterTemplate("GWSYSIP");
					Counter qualGateway = new StringCounter(countGateway, gwsysipValue);
					Counter countGateway2 = getSnapshotDisplay().getMainController().getCounterTemplate("GWSYSNAM");
					Counter qualGateway2 = new StringCounter(countGateway2, gwsysnamValue);
					Counter countGateway3 = getSnapshotDisplay().getMainController().getCounterTemplate("GWSYSINA");
					Counter qualGateway3 = new StringCounter(countGateway3, gwsysinaValue);

					qualList.add(qualGateway);
					qualList.add(qualGateway2);
					qualList.add(qualGateway3);

				}
			}
			// add display panel
			createMainPanel();
			// The panel is added only after createMainPanel has filled it.
			getContentPane().add(getGateStatPanel());

			// add a local event Listener, to handle button and menu-button presses
			addActionListener(aLocalEventHandler);

			// Persisted settings are restored only when the frame key has a function name, because
			// that name is the persistence key.
			if (((GateStatisticsFrameKey) getFrameKey()).getFunction() != null) {
				// set auto refresh value
				String autorefresh = (String) PersistenceHandler.getPersistentObject(((GateStatisticsFrameKey) getFrameKey()).getFunction(), "AutoRefreshKey");
				if (autorefresh != null && autorefresh.length() > 0) {
					getSnapshotToolBar().setRefreshRateValue(autorefresh);
				}
				// set status of custom column
				String stateCustcol = (String) PersistenceHandler.getPersistentObject(((GateStatisticsFrameKey) getFrameKey()).getFunction(), "view.custcol" + getFrameKey().getPersistencyKey());
				if (stateCustcol != null && stateCustcol.equalsIgnoreCase("yes")) {
					getStatusLine().addObject(4);
				}
			}
			// issue gateway not active message
			if (aSubsystem.isZosGateway() && !aSubsystem.isGatewayActive()) {
				MessageBox msgBox = new MessageBox(this);
				msgBox.setThreadLess(true);
				msgBox.showMessageBox(7000, MessageBox.ICON_WARNING);
			}
			// set up the dialog -> always declare setupDisplay after other settings
			setupFrame();
			getSnapshotDisplay().setQualifierList(qualList);
			getSnapshotDisplay().setCounterCalculator(gateStatCalcul);
			getSnapshotDisplay().setupDisplay();
			// Reached only if every step above succeeded; a throw skips it and disposes the frame.
			initialized = true;
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Sets up the menubar.
	 */
	private void initMenu() {
		// Takes the first element named after serverOS, for example "zos_GatewayStatMenu", and
		// builds the menu from its first MenuBar child.
		buildMenuBar(((Element) gui_rootXml.getElementsByTagName(serverOS + "_GatewayStatMenu").next()).getElementsByTagName("MenuBar").next());
	}

	/**
	 * Sets up the toolbar.
	 */
	private void initToolBar() {
		buildDefaultToolBar(false);
	}

	/**
	 * Loads user interface definition.
	 */
	private void loadMetaInfo() throws Throwable {
		// Throws to the caller, whose catch reports the failure and disposes the frame.
		gui_rootXml = XMLHandler.load(gui_xmlFileName);
	}

	/**
	 * Refresh event.
	 */
	public void refreshDataEvent(TODCounter selected) {
		// Refreshes the display for the selected history point by passing its timestamp to the
		// display.
		try {
			// refresh display
			getSnapshotDisplay().setQualifierList(qualList);
			getSnapshotDisplay().setHistoryTimestamp(selected);
			getSnapshotDisplay().refresh();
		} catch (Throwable aExcep) {
			handleException(aExcep);
		}
	}

	/**
	 * Refresh event.
	 */
	public void refreshDataEvent(ActionEvent aEvent) {
		try {
			// refresh display
			getSnapshotDisplay().setQualifierList(qualList);
			// A null timestamp clears any earlier history selection before the refresh.
			getSnapshotDisplay().setHistoryTimestamp(null);
			getSnapshotDisplay().refresh();
		} catch (Throwable aExcep) {
			handleException(aExcep);
		}
	}
}

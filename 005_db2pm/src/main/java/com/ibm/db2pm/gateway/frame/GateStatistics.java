/*
 * Shows gateway statistics for one subsystem in a snapshot frame built from two XML definitions,
 * one for the data and layout and one for the menu. The constructor works out the server OS and
 * the definition names, then initialize loads the XML and creates two controllers in order:
 * gateStatCtrl fetches counters through the subsystem's session pool, and gateShownCtrl copies the
 * matching rows of its counter table into the scroll pane's view. Refresh events repeat that
 * fetch-then-show pair. Any failure before initialized is set marks initFailed and disposes the
 * frame. Dispose saves refresh rate, toolbar visibility and status-line state under the frame
 * key's function.
 */
package com.ibm.db2pm.gateway.frame;

import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.gateway.model.CONST_GATEWAY;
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
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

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
import javax.swing.WindowConstants;

public class GateStatistics extends	CommonISFrame implements BaseApplicationInterface, CONST, CONST_GATEWAY {

	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

	private String db2_xmlFileName = null;
	private String gui_xmlFileName = null;
	private Root db2_rootXml;
	private Root gui_rootXml;
	private HashMap subsysInfo = null;
	private String serverOS = "uwo";

	// Data controller
	private BaseController gateStatCtrl;
	private BaseController gateShownCtrl;

	private boolean initialized = false;
	private boolean initFailed = false;

	private QualifierList qualList = null;
	private String[] searchCdt = null;
	private Element gateStatPage = null;
	private JScrollPane tablePaneThd = null;
	private JPanel aGateStatPanel = null;

	private XMLPopupMenu tablePopupMenu = null;

	private LocalEventHandler aLocalEventHandler = new LocalEventHandler();

	// Constructors
	public GateStatistics(GateStatisticsFrameKey aFrameKey, Subsystem aSubsystem, HashMap subsysInfo) {
		super(aFrameKey.getParent(), aFrameKey, aSubsystem, "");

		if (subsysInfo != null) {
			// The OS value is lower-cased and "gateway" is mapped to "uwo", so "Gateway" becomes
			// "uwo" and the definition name becomes "db2_uwo_gateway_stat"; without subsysInfo the
			// default "uwo" stays.
			serverOS = ((String)subsysInfo.get("PMSERVER_OS")).toLowerCase();
			if (serverOS.equalsIgnoreCase("gateway")) {
				serverOS = "uwo";
			}
		}
		db2_xmlFileName = "db2_"+serverOS+"_gateway_stat";
		gui_xmlFileName = "gui_gateway_stat";

		this.aSubsystem = aSubsystem;
		this.subsysInfo = subsysInfo;

		this.setSystemInfo(subsysInfo);

		initialize();
	}

	/**
	 * create resource panel
	 */
	private void createMainPanel() {
		try {
			// The layout is built from the first "pmpage" element of the data definition; a null
			// result is raised as an error so handleException can mark initFailed and dispose.
			tablePaneThd = (JScrollPane)gateStatCtrl.getLayout((Node)gateStatPage.getElementsByTagName("pmpage").next());
			if(tablePaneThd == null) {
				throw new PMInternalException("Error: Node("+gateStatPage.getAttributeValue("label")+") couldn't be layouted!");
			}
			qualList = new QualifierList();
			// In demo mode, and on any OS other than "uwo", the qualifier list stays empty and the
			// fetch below runs unqualified.
			if (!((Boolean)subsysInfo.get("DEMO_MODE")).booleanValue()) {
				// under unix and windows
				if (serverOS.equalsIgnoreCase("uwo")) {
					Counter qualTpl = gateStatCtrl.getCounterTemplate("DCS_GWIPHOST");
					StringCounter qualCntr = new StringCounter(qualTpl, aSubsystem.getGatewayName().toUpperCase());
					qualList.add(qualCntr);
				}
			}
			// The first fetch fills gateStatCtrl's counter table, which the shown controller reads
			// right after.
			gateStatCtrl.setData(null, qualList, null); 

			searchCdt = new String[3];
			searchCdt[0] = "REPDCSGW";
			searchCdt[1] = "DCS_GWIPHOST";
			// The three search values pass the "REPDCSGW" name, the qualifier counter name and the
			// upper-cased gateway name, so only rows for this gateway are shown.
			searchCdt[2] = aSubsystem.getGatewayName().toUpperCase();

			gateShownCtrl.setData((Container)tablePaneThd.getViewport().getView(), gateStatCtrl.getCounterTable(), searchCdt);

			// defines the location of the 'date/time' panel
 			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// The times panel sits in column 1 of row 1 and stretches only horizontally; the table
			// below spans two columns and takes all extra space in both directions.
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 0.0;
			gridBagConstraints.ipady = 0;
			gridBagConstraints.insets = new Insets(5, 10, 0, 10);
			getGateStatPanel().add(pTimes, gridBagConstraints);

			// defines the location of the 'panel'
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints2.weightx = 1.0;	
			gridBagConstraints2.weighty = 1.0;	
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.insets = new Insets(5, 10, 0, 10);
			getGateStatPanel().add(tablePaneThd, gridBagConstraints2);
		} catch (Throwable e) {
			handleException(e);
		}
		// Validation runs even after a caught failure, so the panel is created and relaid out
		// either way.
		getGateStatPanel().validate();
	}	

	/**
	 * Time to dispose the frame!
	 */
	public void dispose() {			

		// Save attributes in the persistence store
		if (getFrameKey() == null) {
			return;
		}

		// The refresh rate is stored only when the toolbar has one, matching the non-empty check
		// when it is read back.
		if (getSnapshotToolBar() != null && getSnapshotToolBar().getRefreshRateValue() != null) {
			PersistenceHandler.setPersistentObject(((GateStatisticsFrameKey) getFrameKey()).getFunction(),
					"view.setautorefresh",
					getSnapshotToolBar().getRefreshRateValue());
		}
		if (getSnapshotToolBar() != null && (getSnapshotToolBar().isVisible() || 
				!getSnapshotToolBar().isVisible())){
			// The stored value is inverted: "no" when the toolbar is visible and "yes" when
			// hidden, which is how initialize reads it.
			PersistenceHandler.setPersistentObject(((GateStatisticsFrameKey) getFrameKey()).getFunction(),
					"view.hidesshot",
					(getSnapshotToolBar().isVisible()? "no": "yes"));
		}					
		if (getStatusLine() != null && (getStatusLine().isObjectVisible(
				4) || 
				!getStatusLine().isObjectVisible(
						4))){
			// The key adds the frame key's persistency key, so each frame keeps its own
			// status-line setting for object 4.
			PersistenceHandler.setPersistentObject(((GateStatisticsFrameKey) getFrameKey()).getFunction(),
					"view.custcol"+getFrameKey().getPersistencyKey(),
					(getStatusLine().isObjectVisible(
							4)? "yes": "no"));
		}

		// Cleanup runs after the state is saved: the listener is removed, auto-refresh stopped and
		// the layout engine released before the base frame disposes.
		removeActionListener(aLocalEventHandler);
		if (autoRefresh) {
			deactivateAutoRefresh();
		}
		if (gateStatCtrl != null) {
			gateStatCtrl.getLayoutEngine().dispose();
		}
		setWaitMousePointer(false);
		super.dispose();
	}

	/**
	 * Initializes and returns the main panel.
	 * 
	 * @return 	the main JPanel of this frame
	 */
	private JPanel getGateStatPanel() {
		if (aGateStatPanel == null) {
			try {
				aGateStatPanel = new JPanel();
				aGateStatPanel.setName("aGateStatPanel");
				aGateStatPanel.setLayout(null);
				aGateStatPanel.setBounds(640, 123, 160, 120);
				// The GridBagLayout set here replaces the null layout, and the preferred size
				// gives the frame its 800 by 600 start.
				aGateStatPanel.setLayout(new GridBagLayout());
				aGateStatPanel.setPreferredSize(new Dimension(800, 600));
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return aGateStatPanel;
	}

	/**
	 * returns Panel for printing
	 */	
	public CommonISPrintPanels getPrintablePanels() {
		CommonISPrintPanels thePrintPanels = new CommonISPrintPanels();

		JPanel[] panels = new JPanel[1];
		//detail panel
		panels[0] = (JPanel)tablePaneThd.getViewport().getView();

		thePrintPanels.setPanels(panels);

		String[] headings = new String[1];			
		headings[0] = ((Element)gateStatPage.getElementsByTagName("pmpage").next()).getAttributeValue("label");
		thePrintPanels.setHeadings(headings);
		return thePrintPanels;
	}

	/**
	 * Handles every exception that is thrown within this frame
	 * 
	 * @param exception		a Throwable
	 */
	private void handleException(Throwable exception) {
		super.handleExceptionPublic(exception);
		// Before setup finishes, any error ends the frame; afterwards errors are only reported and
		// the frame stays open.
		if (initialized == false) {
			initFailed = true;
			dispose();
		}
	}

	private void initConnections() throws Exception {
	}

	/**
	 * Initializes this frame.
	 */
	private void initialize() {
		try {
			// load metadata
			loadMetaInfo();
			setName("GatewayStat");
			initConnections();
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
		if (initFailed) {
			return;
		}

		// The title is only set for gateway subsystems; others keep the empty title from the
		// constructor.
		if (aSubsystem.isGateway()) {
			setTitle(aSubsystem.getLogicName() + NLS_GATEWAY.GATEWAY_STAT_TITLE);
		}
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setStatusLineVisible(true);
		setDefaultBounds(new Rectangle(50, 50, 800, 600));
		setIconImage("statistics16.gif");

		try {
			// The local handler is passed in so controller events reach this frame's
			// actionPerformed.
			gateStatCtrl = new BaseController(getKeyListener(), aLocalEventHandler, aSubsystem.getSessionPool(), db2_xmlFileName);
			gateStatCtrl.setMonitoredObject(aSubsystem.getName());
			gateStatCtrl.setRefresh(true);
			gateStatCtrl.setProcessingMode(68);

			gateStatCtrl.getLayoutEngine().setPersistenceKey(getFrameKey().getPersistencyKey());

			// gateShownCtrl is built from the first "PMDetail" element of the same data
			// definition.
			Node anElement = (Node)gateStatPage.getElementsByTagName("PMDetail").next();
			gateShownCtrl = new BaseController(getKeyListener(), "STDTSS", anElement);

			setSystemInfo(subsysInfo);

			// The toolbar is built after gateStatCtrl exists because initToolBar hands it to the
			// base frame as dataCtrl.
			initToolBar();
			initMenu();

			createMainPanel();
			// createMainPanel reports its own errors through handleException, so setup stops here
			// instead of adding a broken panel.
			if (initFailed) {
				return;
			}

			setupFrame();

			//add listerner
			addActionListener(aLocalEventHandler);	

			// Get the attributes from the persistence store.
			if (((GateStatisticsFrameKey) getFrameKey()).getFunction() != null) {
				String attributevalue =
					(String) PersistenceHandler.getPersistentObject(((GateStatisticsFrameKey) getFrameKey()).getFunction(),
							"view.setautorefresh");
				if ((attributevalue != null) && (attributevalue.length() > 0)) {
					getSnapshotToolBar().setRefreshRateValue(attributevalue);
				}
				String attributevalue2 =
					(String) PersistenceHandler.getPersistentObject(((GateStatisticsFrameKey) getFrameKey()).getFunction(),
							"view.hidesshot");
				if (attributevalue2 != null) {
					// "no" shows the toolbar; "yes" hides it and switches the menu item so it
					// matches the hidden state.
					getSnapshotToolBar().setVisible(
							attributevalue2.equalsIgnoreCase("no"));
					if (attributevalue2.equalsIgnoreCase("yes")) {
						((XMLMenuBar) getJMenuBar()).switchMenuItem("view.hidesshot");
					}
				}
				String attributevalue3 =
					(String) PersistenceHandler.getPersistentObject(
							((GateStatisticsFrameKey) getFrameKey()).getFunction(), "view.custcol"+getFrameKey().getPersistencyKey());
				if ((attributevalue3 != null) && (attributevalue3.equalsIgnoreCase("yes"))) {
					getStatusLine().addObject(4);
				}
			} 

			// The panel is added and initialized set only at the end, so an exception anywhere
			// above still disposes the frame.
			getContentPane().add(getGateStatPanel());
			initialized = true;
		} catch (Throwable e) {
			handleException(e);
		}
	}

	/**
	 * Creates the MenuBar for this frame
	 */
	private void initMenu() {
		// The menu comes from the element named after the OS, for example "uwo_GatewayStatMenu",
		// and its first "MenuBar" child.
		buildMenuBar((Element)((Element)gui_rootXml.getElementsByTagName(serverOS+"_GatewayStatMenu").next()).getElementsByTagName("MenuBar").next());
	}

	/**
	 * Adds the ToolBar to this frame
	 */
	private void initToolBar() {
		dataCtrl = gateStatCtrl;
		buildDefaultToolBar();
	}

	/**
	 * Loads the information stored in the xml definition file
	 * 
	 * @throws Throwable
	 */
	private void loadMetaInfo() throws Throwable  {
		db2_rootXml = XMLHandler.load(db2_xmlFileName);	
		gui_rootXml = XMLHandler.load(gui_xmlFileName); 
		// The whole data root acts as the page; lookups search it by tag name.
		gateStatPage = db2_rootXml;
	}
	/**
	 * refreshes the data for the given time stamp
	 * @param tod the time stamp counter
	 */
	public void refreshDataEvent(TODCounter tod) {
		try {
			if (gateStatCtrl != null && tablePaneThd != null) {
				// Only "uwo" servers are refreshed; for others the table keeps what the first
				// fetch showed.
				if (serverOS.equalsIgnoreCase("uwo")) {
					// The time stamp is passed to the fetch so data is taken for that point in
					// time, then shown with the same search values as the first fetch.
					gateStatCtrl.setData(null, qualList, null, tod);

					gateShownCtrl.setData((Container)tablePaneThd.getViewport().getView(), gateStatCtrl.getCounterTable(), searchCdt);
				}
			}
		} catch (Throwable e) {
			handleException(e);
		}
	}

	/**
	 * refreshes the data
	 * @param e the triggering event
	 */
	public void refreshDataEvent(ActionEvent e) {
		try {
			if (gateStatCtrl != null && tablePaneThd != null) {
				if (serverOS.equalsIgnoreCase("uwo")) {
					// Same fetch-then-show pair as the time-stamp variant, without a time stamp.
					gateStatCtrl.setData(null, qualList, null);

					gateShownCtrl.setData((Container)tablePaneThd.getViewport().getView(), gateStatCtrl.getCounterTable(), searchCdt);
				}
			}
		} catch (Throwable ex) {
			handleException(ex);
		}
	}
	/**
	 * Forwards events to the frame's own actionPerformed; an instance is registered on the frame
	 * and given to gateStatCtrl, and dispose removes it.
	 */
	private class LocalEventHandler implements ActionListener {
		public void actionPerformed(ActionEvent actionEvent) {
			GateStatistics.this.actionPerformed(actionEvent);
		}
	}
}

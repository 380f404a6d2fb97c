package com.ibm.db2pm.sysparms;

import com.ibm.db2pm.controller.DataController;
import com.ibm.db2pm.controller.HistoryTOCController;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.framework.application.BaseGUIApplication;
import com.ibm.db2pm.framework.snapshot.CommonISConst;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.toolbar.CONST_TOOLB;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

/**
 * This class instantiates the frame concept for the DB2 PM system parameters.
 *
 */

public class Sysparms extends CommonISFrame implements ActionListener, BaseApplicationInterface, CONST_TOOLB,
		CommonISConst {

	private final static String COPYRIGHT = "(C) Copyright Example Vendor 1985, 2002.\n"; //$NON-NLS-1$

	private javax.swing.JPanel topLevelPanel = new javax.swing.JPanel();
	private javax.swing.JPanel dataPanel = new javax.swing.JPanel();

	// link to the base class of all snapshots
	private BaseGUIApplication sysparmsBase;

	private boolean initialized = false;

	// the main application panel contains pTimes and sysparmsBase

	private javax.swing.JPanel mainPanel = null;
	private SysparmsUIDModel sysparmsUID = null;
	private HashMap subsysGenInfo = null;

	/**
	 * Constructor
	 */
	public Sysparms() {
		// This constructor does not call initialize, so sysparmsBase stays null.
		super();
	}

	/**
	 * Constructor
	 */
	public Sysparms(SysparmsUIDModel sysparmsUID, Subsystem subSystem) {
		super( //
				sysparmsUID.getParent(), // the UIDModel for the MDIFrame in which this internal frame should be displayed
				sysparmsUID, // the UIDModel which describes the user environment of this frame
				subSystem, // the subsystem on which this application should work
				subSystem.getLogicName() + " - " + NLS_SYSP.title //$NON-NLS-1$
		);
		// The model must be set before initialize, which clones it for the base application.
		this.sysparmsUID = sysparmsUID;

		this.initialize(subSystem.getLogicName() + " - " + NLS_SYSP.title); //$NON-NLS-1$
	}

	/**
	 * Constructor
	 */
	public Sysparms(SysparmsUIDModel sysparmsUID, Subsystem subSystem, HashMap subsysGenInfo) {
		super( //
				sysparmsUID.getParent(), // the UIDModel for the MDIFrame in which this internal frame should be displayed
				sysparmsUID, // the UIDModel which describes the user environment of this frame
				subSystem, // the subsystem on which this application should work
				subSystem.getLogicName() + " - " + NLS_SYSP.title //$NON-NLS-1$
		);

		this.setSystemInfo(subsysGenInfo);
		this.sysparmsUID = sysparmsUID;
		// This must be stored before initialize, which reads it to choose the application and menu
		// names.
		this.subsysGenInfo = subsysGenInfo;

		this.initialize(subSystem.getLogicName() + " - " + NLS_SYSP.title); //$NON-NLS-1$
	}

	/**
	 * actionPerformed
	 * 
	 * 
	 */
	public void actionPerformed(ActionEvent e) {

		// The data controller is adopted lazily from the base application on the first event from
		// a DataController or HistoryTOCController, and only while none is set yet.
		if (dataCtrl == null && (e.getSource() instanceof DataController || e.getSource() instanceof HistoryTOCController))
			setDataCtrl(sysparmsBase.getDataCtrl());

		// An error raised inside the base application is reported here. Before initialization has
		// finished, this also closes the frame.
		if (e.getSource() instanceof BaseGUIApplication && e.getActionCommand().equals("guiException")) { //$NON-NLS-1$
			Throwable t = sysparmsBase.getGuiException();

			// show exception & exit, if initialization wasn't done
			this.handleException(t);

		}

		super.actionPerformed(e);

		// identify the DSGCombobox Event
		if (e.getSource() instanceof javax.swing.JToolBar && e.getActionCommand().equals("toolbar.dsgcombobox")) { //$NON-NLS-1$
			if (((XMLToolBar) this.getPrimaryToolBar()).getDSGComboBox().getItemCount() > 1) {
				// This ignores selection events fired while the combo box is being filled, so
				// refilling it does not switch the view.
				if (fillingOfDSGComboBox) {
					return;
				}
				try {
					// Index 0 turns group view on. Any other index turns it off. The check only
					// runs when the box holds more than one entry.
					sysparmsBase.setGroupView(((XMLToolBar) this.getPrimaryToolBar()).getDSGComboBox().getSelectedIndex() == 0);
				}
				catch (Exception ex) {
					this.handleExceptionPublic(ex);
				}
			}
		}
	}

	/**
	 * This method cleans up all external allocated resources.
	 * Each subclass has to overwrite this method in order to destroy
	 * its ressources.
	 */
	public void dispose() {

		// destroy the application before you destroy the InternalFrame
		if (sysparmsBase != null) {
			sysparmsBase.dispose();
		}

		//continuous server refresh
		PersistenceHandler.setPersistentObject(((SysparmsUIDModel) this.getFrameKey()).getFunction(), "view.setautorefresh" + this.getFrameKey().getPersistencyKey(), //$NON-NLS-1$
				this.getSnapshotToolBar().getRefreshRateValue());
		// The stored value records visibility: "True" means the snapshot toolbar was visible when
		// the frame closed.
		if (this.getSnapshotToolBar().isVisible()) {
			PersistenceHandler.setPersistentObject(((SysparmsUIDModel) this.getFrameKey()).getFunction(), "view.hidesshot" + this.getFrameKey().getPersistencyKey(), //$NON-NLS-1$
					"True"); //$NON-NLS-1$
		}
		else {
			PersistenceHandler.setPersistentObject(((SysparmsUIDModel) this.getFrameKey()).getFunction(), "view.hidesshot" + this.getFrameKey().getPersistencyKey(), //$NON-NLS-1$
					"False"); //$NON-NLS-1$
		}

		super.dispose();

	}

	/**
	 * This takes the first element named menuBarName, then the first MenuBar element inside it.
	 */
	private Element getMenuBarDefinition(Root root, String menuBarName) {
		// get the xml-snapshot-menu-definition
		Element menu = (Element) root.getElementsByTagName(menuBarName).next();

		// get the wanted menu-definition
		menu = (Element) menu.getElementsByTagName("MenuBar").next(); // we have not more than one tag with that name //$NON-NLS-1$

		return menu;
	}

	/**
	 * returns the Component which can create a print-object
	 * (combination of ImageObserver and Printable)
	 * 
	 * @return CommonISPrintPanels
	 */
	public CommonISPrintPanels getPrintablePanels() {
		return sysparmsBase.getPrintablePanels();
	}

	/**
	 * Method to get the Top level Panel
	 */
	public javax.swing.JPanel getTopLevelPanel() {
		return topLevelPanel;
	}

	/**
	 * This method is to handle an Exception
	 * 
	 * @param t Throwable the Exception
	 */
	private void handleException(Throwable t) {
		super.handleExceptionPublic(t); // GUI Msg to Screen

		// dispose the application if initialization has not finished
		if (!initialized && !(t instanceof HostConnectionException)) {
			this.dispose();
		}
	}

	/**
	 * Method to initialize the application
	 * 
	 * 
	 */
	private void initialize(String subWindowTitle) {

		Root root = null;

		String appString = "db2_zos_sysparms"; //$NON-NLS-1$
		String operSys = "zos"; //$NON-NLS-1$
		String menuBarStr = "SysparmsMainWindowMenu" + operSys.toUpperCase(); //$NON-NLS-1$
		String subWindowMenuBarStr = "SysparmsSubWindowMenu" + operSys.toUpperCase(); //$NON-NLS-1$
		boolean demoMode = false;

		if (subsysGenInfo != null) {

			// A non-null map must hold a Boolean under DEMO_MODE and a String under PMSERVER_OS. A
			// missing key throws a NullPointerException. For example, " zos " becomes
			// "db2_zos_sysparms" and "SysparmsMainWindowMenuZOS".
			demoMode = ((Boolean) subsysGenInfo.get("DEMO_MODE")).booleanValue(); //$NON-NLS-1$
			operSys = ((String)subsysGenInfo.get("PMSERVER_OS")).trim();//$NON-NLS-1$
			appString = "db2_" + operSys + "_sysparms"; //$NON-NLS-1$ //$NON-NLS-2$
			menuBarStr = "SysparmsMainWindowMenu" + operSys.toUpperCase(); //$NON-NLS-1$
			subWindowMenuBarStr = "SysparmsSubWindowMenu" + operSys.toUpperCase(); //$NON-NLS-1$
			
		}

		// set look of the frame
		try {
			this.setName(subWindowTitle);
			this.setSize(800, 600);
		}
		catch (Throwable t) {
			this.handleException(t);
			this.dispose();
		}

		// load the menu-source
		try {
			root = XMLHandler.load("gui_sysparms"); //$NON-NLS-1$
		}
		catch (Throwable t) {
			this.handleException(t);
			this.dispose();
			return;
		}

		// default size and location
		this.setDefaultBounds(new java.awt.Rectangle(50, 50, 800, 600));

		this.buildMenuBar(this.getMenuBarDefinition(root, menuBarStr));

		this.buildDefaultToolBar();

		this.setStatusLineVisible(true);

		// create new base application for snapshot
		sysparmsBase = new BaseGUIApplication(aSubsystem, appString);
		sysparmsBase.setFunctionName("dgoksysp"); //$NON-NLS-1$
		sysparmsBase.setSystemInfo(subsysGenInfo);
		sysparmsBase.setupApplication();

		sysparmsBase.setDetailTitle(subWindowTitle);

		sysparmsBase.addKeyListener(this.getKeyListener());

		sysparmsBase.addActionListener(this);

		sysparmsBase.setUseFullCounterTableForDetails(true);
		sysparmsBase.setDemoMode(demoMode);

		sysparmsBase.setFrameController(frameController);

		this.setDataCtrl(sysparmsBase.getDataCtrl());

		this.setupFrame();

		// for navigational use reset my parent-node
		try {
			// The clone gets this frame as its parent, so navigation from the base application
			// returns here and this frame's own model keeps its parent.
			SysparmsUIDModel clone = (SysparmsUIDModel) this.sysparmsUID.clone();
			clone.setParent(this);
			sysparmsBase.setFrameKey(clone);
		}
		catch (Throwable t) {
			this.handleException(t);
		}

		this.setIconImage("system-parameter16.gif"); //$NON-NLS-1$
		sysparmsBase.setIconImage("system-parameter16.gif"); //$NON-NLS-1$

		try {
			sysparmsBase.setSeperateMenuBarNode(this.getMenuBarDefinition(root, subWindowMenuBarStr));
		}
		catch (Throwable t) {
			this.handleException(t);
		}

		this.initMainPanel();

		// Saved settings are restored only after the main panel holds the base application.
		sysparmsBase.restoreSettings();

		this.addActionListener(this);

		//continuous server refresh
		String persValue = null;
		persValue = (String) PersistenceHandler.getPersistentObject(((SysparmsUIDModel) this.getFrameKey()).getFunction(), "view.setautorefresh" //$NON-NLS-1$
				+ this.getFrameKey().getPersistencyKey());
		// A missing or empty stored rate keeps the toolbar's current rate.
		if (persValue != null && !persValue.equals("")) { //$NON-NLS-1$
			this.getSnapshotToolBar().setRefreshRateValue(persValue);
		}

		//visible snapshot toolbar
		persValue = (String) PersistenceHandler.getPersistentObject(((SysparmsUIDModel) this.getFrameKey()).getFunction(), "view.hidesshot" //$NON-NLS-1$
				+ this.getFrameKey().getPersistencyKey());
		// Only the exact value "False" hides the toolbar, and the menu item is switched to match.
		// A missing value or any other value shows it.
		if (persValue != null && persValue.equals("False")) { //$NON-NLS-1$
			this.getSnapshotToolBar().setVisible(false);
			((XMLMenuBar) this.getJMenuBar()).switchMenuItem("view.hidesshot"); //$NON-NLS-1$ 
		}
		else {
			this.getSnapshotToolBar().setVisible(true);
		}

		// This is set only after every step has run, so any failure before this point makes
		// handleException dispose the frame.
		this.initialized = true;
	}

	/**
	 * Method to initialize the main panel.
	 * 
	 */
	public void initMainPanel() {
		// Define mainPanel

		mainPanel = new javax.swing.JPanel();
		mainPanel.setName("mainPanel"); //$NON-NLS-1$
		mainPanel.setLayout(new java.awt.GridBagLayout());

		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 0.0D;
		gridBagConstraints.ipady = 0;
		gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 10);

		mainPanel.add(pTimes, gridBagConstraints);

		// Now the top level Component for this frame is the top
		// level Component for the given snapshot
		topLevelPanel = sysparmsBase;

		java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints2.weightx = 1.0D;
		gridBagConstraints2.weighty = 1.0D;
		gridBagConstraints2.insets = new java.awt.Insets(0, 0, 0, 0);
		// Row 2 gets all extra height (weighty 1.0), while the times row above stays at its
		// preferred height.
		mainPanel.add(topLevelPanel, gridBagConstraints2);

		/* add the mainPanel to the content pane */
		this.getContentPane().add(mainPanel);
	}

	/**
	 * This refreshes the data for the given time-of-day counter.
	 */
	public void refreshDataEvent(TODCounter tod) {
		sysparmsBase.setCurrentTOD(tod);
		sysparmsBase.setRefresh(true);
	}

	/**
	 * This refreshes the data with no time-of-day counter set.
	 */
	public void refreshDataEvent(ActionEvent ae) {
		sysparmsBase.setCurrentTOD(null);
		sysparmsBase.setRefresh(true);

	}

	public String toString() {
		return super.toString();
	}

}

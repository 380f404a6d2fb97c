package com.ibm.db2pm.crd.config;

import com.ibm.db2pm.crd.activate.CRDActivationWindow;
import com.ibm.db2pm.crd.model.CRDConfiguration;
import com.ibm.db2pm.crd.model.CRDConfigurationManager;
import com.ibm.db2pm.crd.model.CRDConst;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.FrameController;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SimpleUIDModel;
import com.ibm.db2pm.framework.basic.SubsystemSelectionDialog;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

/**
 * Lists every stored trace configuration, one row each, with name, last change, dataset and
 * disposition. setupCRD must be called after construction.
 */
public class CRDConfigurationsWindow extends CommonPMFrame implements ActionListener, MouseListener, CRDConst {

	/**
	 * Contains the National Language Support Bundles. 
	 *
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	private boolean initialized = false;
	private CRDConfigurationManager confManager = null;
	private SimpleTableModel aCfgModel = null;
	private JTable crdTable = null;
	private JScrollPane tableScrollPane = null;
	private Root rootXml = null;
	private JPanel mainPanel;
	protected FrameController frameController = null;
	private boolean debugMode = false;
	private CRDConfiguration newConfig = null;
	private CRDConfigWindow aConfigWindow = null;
	private Vector numConfW = new Vector();	// Vector, contains all open Configurationwindows
	private MessageBox msgBox = new MessageBox(this);

	/**
	 * Message number passed to MessageBox when activation is attempted in demo mode.
	 */
	public final static int DEMOMODE_MSG   = 3504; //demo mode

	private boolean deMode = false;

	/**
	 * Creates a new main frame for the window. Must be followed by a call of
	 * setupCRD().
	 */
	public CRDConfigurationsWindow() {
		super();
	}

	/**
	 * Creates a new main frame for the window. Must be followed by a call of
	 * setupCRD().
	 * @param aFrameKey DomainKey
	 */
	public CRDConfigurationsWindow(FrameKey aFrameKey) {
		super(aFrameKey);
	}

	/**
	 * Creates a new main frame for the window. Must be followed by a call of
	 * setupCRD().
	 * @param aFrame Frame
	 * @param aFrameKey FrameKey
	 */
	public CRDConfigurationsWindow(PMFrame aFrame, FrameKey aFrameKey) {
		super(aFrame, aFrameKey);
	}

	/**
	 * Creates a new main frame for the window. Must be followed by a call of
	 * setupCRD().
	 * @param aFrame Frame
	 * @param aFrameKey FrameKey
	 * @param aResourceKey String
	 */
	public CRDConfigurationsWindow(PMFrame aFrame, FrameKey aFrameKey, String aResourceKey) {
		super(aFrame, aFrameKey, aResourceKey);
	}

	/**
	 * Invoked when an action occurs.
	 * @param aEvent java.awt.event.ActionEvent
	 */
	public void actionPerformed(java.awt.event.ActionEvent aEvent) {
		// The model's "open" is compared case-sensitively, while the menu and toolbar commands
		// ignore case.
		if  ((aEvent.getSource() instanceof SimpleTableModel && aEvent.getActionCommand().equals("open"))
				|| ((aEvent.getSource() instanceof XMLMenuBar || aEvent.getSource() instanceof JToolBar) && 
				(aEvent.getActionCommand().equalsIgnoreCase("selected.open")
				|| aEvent.getActionCommand().equalsIgnoreCase("toolbar.open")))) {
				showConfigWindow();
				return;
		}

		if ((aEvent.getSource() instanceof XMLMenuBar || aEvent.getSource() instanceof JToolBar)
			&& (aEvent.getActionCommand().equalsIgnoreCase("selected.activate")
				|| aEvent.getActionCommand().equalsIgnoreCase("toolbar.activate"))) {
			// Action code read by the switch in callFunction. Both paths there reset it to 0.
			activateFunction = 7001;
			if (deMode) { // Demo Mode?
				TraceRouter.println(4L, 2, "SystemOverview can't open it in demo mode (Trace Activate)");
				msgBox.showMessageBox(DEMOMODE_MSG, 1);
				setWaitMousePointer(false);
			}
			else {
				// With no logged-on subsystem, activation is reached only in debug mode, and then
				// with an empty subsystem name.
				if ((Subsystem.getLoggedOnSubsystemList() == null || Subsystem.getLoggedOnSubsystemList().size() == 0) && debugMode) { // no Subsystem available then check if Debug Mode was activated
					callFunction(""); // call function but provide no subsystem-name
				}
				else {
					showCRDSelectionDialog();
				}
			}
			return;
		}

		// delete selected configuration
		if ((aEvent.getSource() instanceof XMLMenuBar || aEvent.getSource() instanceof JToolBar)
			&& (aEvent.getActionCommand().equalsIgnoreCase("selected.delete")
				|| aEvent.getActionCommand().equalsIgnoreCase("toolbar.delete"))) {

			removeConfiguration();
			return;
		}

        // copy the currently selected configuration
        if (aEvent.getSource() instanceof XMLMenuBar && aEvent.getActionCommand().equalsIgnoreCase("edit.copy")) {
			// Copy is offered only from the menu bar, not the toolbar.
			copySelectedConfiguration();
			return;
		}
		
		// refresh button pressed
		if ((aEvent.getSource() instanceof XMLMenuBar || aEvent.getSource() instanceof JToolBar)
			&& ((aEvent.getActionCommand().equals("toolbar.refresh"))
				|| (aEvent.getActionCommand().equals("view.refresh")))) {
			// Refresh commands are compared case-sensitively.
			reloadFile();
			return;
		}
		
		// create a new volatile configuration and show the settings-dialog
		if ((aEvent.getSource() instanceof XMLMenuBar || aEvent.getSource() instanceof JToolBar)
			&& (aEvent.getActionCommand().equalsIgnoreCase("newconfiguration") 
				|| aEvent.getActionCommand().equalsIgnoreCase("toolbar.newconfiguration"))) {
			
			newCRDConfiguration();
			return;			
		}
		
		/*
		 * if a configuration caused the action refresh list
		 */
		if (aEvent.getSource() instanceof CRDConfiguration) {
			String acs = aEvent.getActionCommand();
			// Commands from a configuration carry a colon. Only the text from the last colon on is
			// compared, so "A:B:lastchanged" matches.
			if (acs.substring(acs.lastIndexOf(":")).equals(":lastchanged")) {
				rebuildTable();
				return;
			}
		}

		/*
		 * if 'CRDCfgManager' caused the action refresh list
		 */
		if (aEvent.getSource() instanceof CRDConfigurationManager) {
			String acs = aEvent.getActionCommand();
			// The text before the last colon is the stored configuration's name. For example,
			// "MYCFG:storeconfiguration" rebuilds the table and then reselects the row named
			// "MYCFG".
			if (acs.substring(acs.lastIndexOf(":")).equals(":storeconfiguration")) {
				rebuildTable();
				String confName = acs.substring(0, acs.lastIndexOf(":"));
				if (confName != null && !confName.equals("")) {
					// Starts one past the last column, so it points to a real column only if a
					// header equals the localized "Name" text.
					int nameIndex = aCfgModel.getColumnCount();
					for (int ii = 0; ii < aCfgModel.getColumnCount(); ii++) {
						if (aCfgModel.getColumnName(ii).equals(resNLSB1.getString("Name"))) {
							nameIndex = ii;
							break;
						}
					}					
					// There is no break here, so if several rows carry the same name the last one
					// stays selected.
					for (int ri=0;ri<aCfgModel.getRowCount();ri++) {
						String cfgNm = (String)aCfgModel.getValueAt(ri,nameIndex);
						if(cfgNm.equals(confName)){
							crdTable.setRowSelectionInterval(ri, ri);
						}
					}
				}
				return;
			}
		}
		// Anything not handled above goes to the superclass.
		super.actionPerformed(aEvent);
	}

	/**
	 * Calls an action-method based on the selected menu- or toolbar-item.<br>
	 * It is called after the customer has selected a subsystem for which the 
	 * CRD will be activated
	 * @param aResourceKey Identifier for menu- or toolbar-item
	 */
	protected void callFunction(String aResourceKey) {		
		try {
			switch (activateFunction) {
				case 7001:
					// Column 0 holds the name, because createTable adds the name column first. The
					// subsystem is looked up by name among the logged-on subsystems.
					CRDActivationWindow.showWindow((Subsystem) Subsystem.getLoggedOnSubsystemList().get(aResourceKey), // aResourceKey = subsystem-name for which the CRD shall be activated
							 (String)aCfgModel.getValueAt(crdTable.getSelectedRow(),0));
					break;				
				default:
					super.callFunction(aResourceKey);
					break;
			}
			// reset mouse pointer after action was performed
			setWaitMousePointer(false);
			activateFunction = 0;
		} catch (Throwable e) {
			setWaitMousePointer(false);
			activateFunction = 0;			
			handleException(e);
		}
	}

	
    /**
     * copies the currently selected configuration in the ConfigurationsWindow
     */
    public void copySelectedConfiguration(){
          // Starts one past the last column, so it is in range only when a "Name" header exists.
          int nameIndex = aCfgModel.getColumnCount();
          //find index of name-column
          for (int ii = 0; ii < aCfgModel.getColumnCount(); ii++) {
                 if (aCfgModel.getColumnName(ii).equals(resNLSB1.getString("Name"))) {
                     nameIndex = ii;
                     break;
                 }
             }
          int cRow = crdTable.getSelectedRow();
          String cConfigName = (String)aCfgModel.getValueAt(cRow,nameIndex);
 
          new CRDCCopyDialog(this, confManager, confManager.getConfiguration( cConfigName)).setVisible(true);
    }
		
	/**
	 * Creates the main panel for this window
	 */
	private void createMainPanel() {
		mainPanel = new JPanel();
		mainPanel.setName("Main Panel");
		mainPanel.setLayout(new GridBagLayout());
		
		Element tempElement = null;
		// Create Menubar
		try {
			// Takes the first TraceConfigurationMenu and its first MenuBar. Any failure leaves the
			// window without a menu bar.
			tempElement = (Element) rootXml.getElementsByTagName("TraceConfigurationMenu").next();
			Element tempElement1 = (Element) tempElement.getElementsByTagName("MenuBar").next();
			buildMenuBar(tempElement1);
		}
		catch (Throwable t) {			
				/*
				 * Exception ignored.
				 * CRD starts even when the menu resource cannot be read.
				 */
		}
		// build ToolBar
		StringBuffer tbsb = new StringBuffer();
		
		// These actionCommand values must match the strings tested in actionPerformed.
		// "toolbar.help" is not handled there and goes to the superclass.
		tbsb.append("   <ToolBar>")
				.append("     <item icon=\"new.gif\" actionCommand=\"toolbar.newconfiguration\" toolTipText=\"")
				.append(resNLSB1.getString("NewConfiguration"))
				.append("\"> New Configuration...</item>")
				.append("     <item icon=\"open.gif\" actionCommand=\"toolbar.open\" toolTipText=\"")
				.append(resNLSB1.getString("OpenConfiguration"))
				.append("\"> Open</item>")
				.append("     <item icon=\"start.gif\" actionCommand=\"toolbar.activate\" toolTipText=\"")
				.append(resNLSB1.getString("ActivateConfiguration"))
				.append("\"> Activate</item>")
				.append("     <item icon=\"delete.gif\" actionCommand=\"toolbar.delete\" toolTipText=\"")
				.append(resNLSB1.getString("DeleteConfiguration"))
				.append("\"> Delete</item>")
				.append("     <seperator/>")		
				.append("     <item icon=\"refresh.gif\" actionCommand=\"toolbar.refresh\" toolTipText=\"")
				.append(resNLSB1.getString("RefreshData"))
				.append("\"> Refresh </item>")						
				.append("     <seperator/>")
				.append("     <item icon=\"help.gif\" actionCommand=\"toolbar.help\" toolTipText=\"")
				.append(resNLSB1.getString("DisplayHelp"))
				.append("\"> Help </item>")						
				.append("   </ToolBar>");
				
		setToolBarVisible(buildToolBar(tbsb.toString()));
		// we also show a status bar
		setStatusLineVisible(true);
			
		// create GridBagConstraints for table-Scrollpane and add scrollpane
		GridBagConstraints tempGBC = new GridBagConstraints();
		// One cell that fills both directions with all extra space, with margins of 5 at the top
		// and 10 on the other sides.
		tempGBC.gridx = 1;
		tempGBC.gridy = 1;
		tempGBC.fill = GridBagConstraints.BOTH;
		tempGBC.anchor = GridBagConstraints.NORTHWEST;
		tempGBC.weightx = 1;
		tempGBC.weighty = 1;
		tempGBC.insets = new Insets(5, 10, 10, 10);

		mainPanel.add(tableScrollPane, tempGBC);		
		getContentPane().add(mainPanel);
	}
	
	/**
	 * Creates the table.
	 */
	private void createTable() {
		
		String[] columnNames = new String[4];
		
		crdTable = new JTable();
		crdTable.setName("CRDCSW");		
		crdTable.setToolTipText(resNLSB1.getString("TableControl_toolTipText"));
		// Single selection, so getSelectedRow names the one row the actions work on.
		crdTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		tableScrollPane = new JScrollPane();
		tableScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		tableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		tableScrollPane.setViewportView(crdTable);		
		
		aCfgModel = new SimpleTableModel();
		crdTable.setModel(aCfgModel);
		aCfgModel.setSortTable(crdTable);
		
		// add column names in the constructor and display the table with contents afterwards
		aCfgModel.addColumn(resNLSB1.getString("Name"));
		aCfgModel.addColumn(resNLSB1.getString("crdCfgsChgDat"));
		aCfgModel.addColumn(resNLSB1.getString("crdCfgsDS"));
		aCfgModel.addColumn(resNLSB1.getString("Disposition"));

		// add all rows (configuration description containing attributes configuration name, last changed and dataset name)
		String[] confNames = confManager.getConfigurationNames();
		for (int i=0; i<confNames.length; i++) {
			
			CRDConfiguration tempCon = confManager.getConfiguration(confNames[i]);
			columnNames[0] = tempCon.getName();
			columnNames[1] = tempCon.getLastChanged();
			columnNames[2] = tempCon.getDestination().getDatasetName();
			// A disposition of 1 is shown as Append; any other value is shown as Overwrite.
			columnNames[3] = (tempCon.getDestination().getDisposition() == 1 ? resNLSB1.getString("Append") : resNLSB1.getString("Overwrite"));
			
			aCfgModel.addRow(columnNames); 			
		}		
		
		crdTable.sizeColumnsToFit(4);
		
		// The first row is preselected so that open, activate, copy and delete have a selection to
		// work on.
		crdTable.setRowSelectionInterval(0, 0);
		
		aCfgModel.resetTableHeaderRenderer();
		
		// The model's "open" command is handled in actionPerformed.
		aCfgModel.addActionListener(this);
	} 

	/**
	 * Disposes Frame and all open "Configuration windows"
	 */
	public void dispose() {
		// The key is "CfgWinTable" plus the persistency key, the same key initialize reads back;
		// both must change together. The frame key must be a SimpleUIDModel here.
		if (crdTable != null) {
			PersistenceHandler.setPersistentObject(
				((SimpleUIDModel) getFrameKey()).getFunction(),
				new StringBuffer().append("CfgWinTable").append(
					getFrameKey().getPersistencyKey()).toString(),
				((SimpleTableModel)crdTable.getModel()).getTableSettings());
		}
							
		// Closes every CRDConfigWindow with a SimpleUIDModel key, including ones this window did
		// not open.
		Iterator cws = PMFrame.getAllFrames();
		while (cws.hasNext()) {
			PMFrame cw = (PMFrame) cws.next();
			Object o = cw.getFrameKey();
			if(o instanceof SimpleUIDModel){	
				if(cw instanceof CRDConfigWindow){
					cw.dispose();				
				}
			}
		}
		super.dispose();
	};

	/**
	 * @return the panels and headings to be printed.
	 */
	public CommonISPrintPanels getPrintablePanels() {
		CommonISPrintPanels printablePanels = new CommonISPrintPanels();
		JPanel[] panels = new JPanel[1];
		panels[0] = mainPanel;
		printablePanels.setPanels(panels);
		String[] headings = new String[1];
		headings[0] = getTitle();
		printablePanels.setHeadings(headings);
		return printablePanels;
	}
	
	/**
	 * Handles exceptions by writing them to the trace.
	 * @param aTh Throwable
	 */
	private void handleException(Throwable aTh) {		
		TraceRouter.print(1, new StringBuffer().append(this.getName() + " -=Start of ErrorMsg=-\n").toString());
		TraceRouter.print(1,new StringBuffer().append(" Error: -=" + aTh.toString() + "=-\n").toString());
		TraceRouter.print(1, new StringBuffer().append(this.getName() + " -=End of ErrorMsg=-\n").toString());
		super.handleExceptionPublic(aTh);
	}
	
	/**
	 * Loads the configurations and builds the window contents.
	 */
	private void initialize() {
		try {
			// set name for window
			setName("CRDCSW");			
			setTitle(resNLSB1.getString("TraceConfigurations_Title"));
			// set initial size and position
			setDefaultBounds(new Rectangle(50, 50, 800, 600));
			setIconImage("crd16.gif");			
			
			Element loadedConfigs = XMLHandler.loadForced("db2_zos_traceconfigurations");
			
			// The manager is built from the first child of the loaded element.
			confManager = new CRDConfigurationManager((Element) loadedConfigs.getChildAt(0));
			
			// Demo mode is on only when db2pm.olm.mode equals "demo", ignoring case.
			if (System.getProperty("db2pm.olm.mode") == null) {
				deMode = false;
			} else {
				deMode = System.getProperty("db2pm.olm.mode").equalsIgnoreCase("demo");
			}
			// Check Debug Mode when loading the file
			if (System.getProperty("debug.component") != null && System.getProperty("debug.component").equalsIgnoreCase("CRD")) {
				debugMode = true;
			}
			
			// add actionListener
			confManager.addActionListener(this);
			
			// The table must exist before createMainPanel adds its scroll pane and before the
			// stored table settings are applied.
			createTable();
			// create 'TraceConfigurationMenu' instance
			rootXml = XMLHandler.load("gui_collectreportdata");
			// instantiate main panel
			createMainPanel();

			String[] residentState = (String[]) PersistenceHandler.getPersistentObject(
					((SimpleUIDModel) getFrameKey()).getFunction(),
					new StringBuffer().append("CfgWinTable").append(getFrameKey().getPersistencyKey()).toString());

			// apply stored table settings
			if (residentState != null) {
					((SimpleTableModel)crdTable.getModel()).setTableSettings(residentState);
			}
			
			if (getFrameKey() instanceof SimpleUIDModel) {
				((SimpleUIDModel) getFrameKey()).setHelpID("CRDCSW");
			}
			addActionListener(this);
			frameController = new FrameController(this);
		} catch (Throwable e) {
			handleException(e);
			dispose();
			return;
		}
		initialized = true;
	}
	
	/**
	 * Indicates, whether Debug Mode is activated for the CRD or not.
	 * @return Whether Debug Mode is activated (<code>true</code>) or not (</code>false</code>)
	 */
	public boolean isDebugMode() {
		return debugMode;
	}
	
	/**
	 * The main method for this Java Application.
	 * @param args java.lang.String[]
	 */
	public static void main(String[] args) {		
		// Data files are read from the directory named by the "datapath" property.
		XMLHandler.configure("f", System.getProperty("datapath"));
		
		SimpleUIDModel aSimpleUIDModel = new SimpleUIDModel("CRD Configurations");
		CRDConfigurationsWindow crdCSW = new CRDConfigurationsWindow(aSimpleUIDModel);
		crdCSW.setupCRD();
	}
	
	/**
	 * Invoked when the mouse button has been clicked (pressed and released) on a component.
	 * @param e java.awt.event.MouseEvent
	 */
	public void mouseClicked(MouseEvent e) {
		// double click -> try to show CRDConfigWindow for single configuration
		if (e.getClickCount() == 2) {
			try {
				showConfigWindow();
			} catch (Throwable t) {
				handleException(t);
			}			 
		}		
	}
	
	/**
	 * Invoked when the mouse enters a component.<br><b>Not implemented!</b>
	 * @param e java.awt.event.MouseEvent
	 */
	public void mouseEntered(MouseEvent e) {
	}
	
	/**
	 * Invoked when the mouse exits a component.<br><b>Not implemented!</b>
	 * @param e java.awt.event.MouseEvent
	 */
	public void mouseExited(MouseEvent e) {
	}
	
	/**
	 * Invoked when a mouse button has been pressed on a component.<br><b>Not implemented!</b>
	 * @param e java.awt.event.MouseEvent
	 */
	public void mousePressed(MouseEvent e) {
	}
	
	/**
	 * Invoked when a mouse button has been released on a component.<br><b>Not implemented!</b>
	 * @param e java.awt.event.MouseEvent
	 */
	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * Create a new configuration "on the fly" and show the select-data-window
	 * 
	 */
	private void newCRDConfiguration() {
		
		newConfig = confManager.createVolatile();
		
		// set new name for CRDConfiguration
		newConfig.setName(resNLSB1.getString("crdNewConf"));
		
		// Unlike showConfigWindow, this key carries no configuration name.
		SimpleUIDModel aSimpleUIDModel = new SimpleUIDModel("CRD Configuration");
		// new instance of CRDConfigWindow
		aConfigWindow = new CRDConfigWindow(aSimpleUIDModel);
		aConfigWindow.setupCRDConfigurationWindow(newConfig, confManager);
		// show the new CRDConfigWindow
		aConfigWindow.setVisible(true);
		
		// reset mouse pointer after action was performed
		setWaitMousePointer(false);
	}
	
	/**
	 * Obsolete; has no effect.
	 */
	public void OLDsetNumConfW() {
		int thisFrames = 0;
		thisFrames--;
	}
	
	/**
	 * Reread all settings
	 * 
	 */
	private void rebuildTable() {	
		String[] columnNames = new String[4];
	
		// delete all data from the table
		aCfgModel.removeAllElements();
	
		// reset automatic layout and falgs
		crdTable.validate();
		crdTable.repaint();

		// add all rows (configuration description containing attributes configuration name, last changed and dataset name)
		String[] confNames = confManager.getConfigurationNames();
		for (int i=0; i<confNames.length; i++) {
			
			CRDConfiguration tempCon = confManager.getConfiguration(confNames[i]);
			columnNames[0] = tempCon.getName();
			columnNames[1] = tempCon.getLastChanged();
			columnNames[2] = tempCon.getDestination().getDatasetName();
			columnNames[3] = (tempCon.getDestination().getDisposition() == 1 ? resNLSB1.getString("Append") : resNLSB1.getString("Overwrite"));
			
			aCfgModel.addRow(columnNames); 			
		}		
		
		// After a rebuild the selection always returns to the first row.
		crdTable.setRowSelectionInterval(0, 0);				
		
		// reset automatic layout
		crdTable.validate();
		crdTable.repaint();
	} 
	
	
	/**
	 * Reloads the XML-File containing the trace configurations.
	 * 
	 */
	private void reloadFile() {
		try {			
			// The listener is detached from the old manager before it is replaced, so the
			// discarded manager no longer reaches this window.
			Element loadedConfigs = XMLHandler.loadForced("db2_zos_traceconfigurations");			
			CRDConfigurationManager newManager = new CRDConfigurationManager((Element) loadedConfigs.getChildAt(0));
			confManager.removeActionListener(this);
			confManager = newManager;
			confManager.addActionListener(this);
			
			rebuildTable();
			
		} catch (Throwable t) {
			handleException(t);
		}
	}
	
	/**
	 * Removes the selected configuration.
	 * 
	 */
	public void removeConfiguration() {
				
		int tempIndex = crdTable.getSelectedRow();
		//Index of first "Name"-Element in table in header 
		String confName = null;
		// Search for first "Name"-Element in Table by comparing the Table-Headers
		for (int i = 0; i < aCfgModel.getColumnCount(); i++) {			
			if (aCfgModel.getColumnName(i).equals(resNLSB1.getString("Name"))) {
				confName = (String) aCfgModel.getValueAt(tempIndex, i);
				break;
			}
		}
		
		// At least one configuration must remain, so deletion is refused while the table holds one
		// row or none.
		if (aCfgModel.getRowCount() <= 1) {
			new MessageBox().showMessageBox(4, 0, confName + " - " + resNLSB1.getString("Delete") + "-" + "Last Configuration can't be deleted at the moment!");
			return;
		}
		
		// user dialog to confirm deletion
		if (new MessageBox().showMessageBox(6, 2, confName + " - " + resNLSB1.getString("crdDelete")) != 0) {  
			return;
		}  		

		// Other frames are told about the removal before the manager drops the configuration. The
		// event source is the configuration name.
		frameController.sendEventToAllFrames(new ActionEvent(confName, 0, "Configuration was removed") ); 
			
		confManager.removeConfiguration(confName);
		
		try {
			// The file is saved before the row leaves the table.
			XMLHandler.save(confManager.getRootElement(), "db2_zos_traceconfigurations");
			aCfgModel.removeRow(tempIndex);
			
			// Selection moves up one row. Deleting row 3 selects row 2; deleting row 0 selects the
			// new row 0.
			if (tempIndex > 0) {				
				tempIndex--;
			}
			
			crdTable.setRowSelectionInterval(tempIndex, tempIndex);
		} catch (Throwable t) {
			handleException(t);
		}
	} 

	/**
	 * Sets the Debug Mode of the CRD based on the value of <code>debugMode</code>.<br>
	 * The Debug Mode should only be activated if the CRD is started by the DB2PM Debugger.<br>
	 * In further consequence the Debug Mode simulated the environment as if offline data were analyzed.
	 * @param debugMode whether Debug Mode is to be activated (<code>true</code>) or not (</code>false</code>)
	 */
	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	/**
	 * Disposes the most recently stored configuration window and removes it from the list.
	 */
	public void setNumConfW() {
		// Last in, first out: each call disposes and removes the most recently added window.
		int sNCW = numConfW.size();
		if (sNCW > 0) {
			sNCW--;
			((CRDConfigWindow) numConfW.get(sNCW)).dispose();
			numConfW.removeElementAt(sNCW);
		}
	}

	/**
	 * Initialize the configuration window. If all resources were loaded successfully the
	 * configuration window is visible on the screen.
	 * @return boolean <code>true</code> on success, <code>false</code> otherwise
	 */
	public boolean setupCRD() {
		// The window is shown only if initialize got all the way through.
		initialize();
		if (!initialized) {
			return false;
		}
		setVisible(true);
		return true;
	}
	
	/**
	 * Shows the CRDConfigWindow for the selected configuration
	 * 
	 */
	private void showConfigWindow() {
		// The wait pointer is reset on both the normal and the error path.
		setWaitMousePointer(true);
		try {
			int tempIndex = crdTable.getSelectedRow();
						
			String selectedConf = null;
			//Index of first "Name"-Element in table in header 
			
			
			for (int i = 0; i < aCfgModel.getColumnCount(); i++) {			
				if (aCfgModel.getColumnName(i).equals(resNLSB1.getString("Name"))) {
					selectedConf = (String) aCfgModel.getValueAt(tempIndex, i);
					break;
				}
			}
			
			if (selectedConf == null) {
				return;
			}
							
			// The frame key includes the configuration name, so each configuration has at most one
			// window. A second open restores and raises the existing one.
			SimpleUIDModel aSimpleUIDModel = new SimpleUIDModel("CRD Configuration", selectedConf);			
			
			PMFrame myOwnFrame = PMFrame.getFrame(aSimpleUIDModel);
			
			if(myOwnFrame == null) {
				// new instance of CRDConfigWindow
				aConfigWindow = new CRDConfigWindow(aSimpleUIDModel);
				aConfigWindow.setupCRDConfigurationWindow(confManager.getConfiguration(selectedConf), confManager);
				
				// show the new CRDConfigWindow
				aConfigWindow.setVisible(true);				
			} else {
				myOwnFrame.setState(java.awt.Frame.NORMAL);
				myOwnFrame.toFront();
			}

			// reset mouse pointer after action was performed
			setWaitMousePointer(false);
		} catch (Throwable t) {
			setWaitMousePointer(false);
			handleException(t);
		}
	}

	/**
	 * Shows the subsystem selection dialog.
	 */
	private void showCRDSelectionDialog() {
		setWaitMousePointer(true);		
		// show subsystem selection dialog
		SubsystemSelectionDialog.showWindow(this);
		
		// reset mouse pointer, after Dialog has finished
		setWaitMousePointer(false);
	}

}

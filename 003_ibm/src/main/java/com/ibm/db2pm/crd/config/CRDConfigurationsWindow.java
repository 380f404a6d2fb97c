/*
 * Shows the stored DB2 trace (CRD) configurations in a sortable one-selection table and lets the
 * user create, open, copy, delete, refresh and activate them from the menu bar, toolbar, popup
 * menu or a double click. setupCRD runs initialize, which loads the configurations, builds the
 * table and then the panel, menus and toolbar, and restores saved column settings. Every user
 * command, and the change events sent by CRDConfiguration and CRDConfigurationManager, arrive in
 * actionPerformed, which dispatches on event source and action command. Each handler finds the
 * chosen configuration through the table's selected row and the column whose header matches the
 * bundle's "Name" text. Activation picks a subsystem first and then continues in callFunction.
 */
package com.ibm.db2pm.crd.config;

import com.ibm.db2pm.crd.activate.CRDActivationWindow;
import com.ibm.db2pm.crd.model.CRDConfiguration;
import com.ibm.db2pm.crd.model.CRDConfigurationManager;
import com.ibm.db2pm.crd.model.CRDConst;
import com.ibm.db2pm.framework.application.DefaultPrintablePanel;
import com.ibm.db2pm.framework.application.PrintablePanel;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.FrameController;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SimpleUIDModel;
import com.ibm.db2pm.framework.basic.SubsystemSelectionDialog;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.awt.Frame;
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

import javax.swing.DefaultSingleSelectionModel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * This class implements the CRD configurations Window.
 * This is the GUI which displays all available Configurations.
 */
public class CRDConfigurationsWindow extends CommonPMFrame implements ActionListener, MouseListener, CRDConst {

	/**
	 * Supplies every title, tooltip and column header; the code finds the name column by comparing
	 * headers with this bundle's "Name" string.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	/**
	 * Set only at the very end of initialize, so it stays false if any step there throws; setupCRD
	 * reads it.
	 */
	private boolean initialized = false;
	/**
	 * Replaced by reloadFile; this window is registered as its action listener so that store
	 * events rebuild the table.
	 */
	private CRDConfigurationManager confManager = null;	
	/**
	 * Four columns: name, last change, dataset and disposition, filled in that order by
	 * createTable and rebuildTable.
	 */
	private SimpleTableModel aCfgModel = null;
	private JTable crdTable = null;
	private JScrollPane tableScrollPane = null;
	/**
	 * GUI definition loaded in initialize; createMainPanel reads the menu bar and popup menu
	 * elements from it, so it must be loaded first.
	 */
	private Root rootXml = null;
	private JPanel mainPanel;
	/**
	 * Used by removeConfiguration to tell all frames which configuration is being removed.
	 */
	protected FrameController frameController = null;
	/**
	 * True when the "debug.component" property equals "CRD" (any case) or after setDebugMode; lets
	 * activation run with no subsystem logged on.
	 */
	private boolean debugMode = false;
	/**
	 * Volatile configuration handed to the config window by newCRDConfiguration.
	 */
	private CRDConfiguration newConfig = null;
	private CRDConfigWindow aConfigWindow = null;
	/**
	 * setNumConfW disposes and removes entries from the end of this vector.
	 */
	private Vector numConfW = new Vector();	
	private MessageBox msgBox = new MessageBox(this);
    /**
     * Message id shown when activation is requested in demo mode.
     */
    public final static int DEMOMODE_MSG        = 3504;
    /**
     * Message id shown when the chosen subsystem reports DB2 version 8 or higher.
     */
    public final static int NOTRACEONDB2V8		= 3619;
    public final static String ZOS_PE_VERSION8 = "V8";
    public final static String ZOS_PE_VERSION2 = "V2";
    
    /**
     * True only when the "db2pm.olm.mode" property equals "demo", ignoring case; blocks
     * activation.
     */
    private boolean deMode = false;
    /**
     * Built in createMainPanel and shown or hidden by setPopUpMenuVisible.
     */
    private XMLPopupMenu confTabPopup = null;
	
	/**
	 * CRDConfigurationsWindow constructor.
	 */
	public CRDConfigurationsWindow() {
		// The constructors only pass their arguments on to the superclass; no widget or data
		// exists until setupCRD calls initialize.
		super();
	}

	/**
	 * CRDConfigurationsWindow constructor.
	 * @param UniqueKey FrameKey
	 */
	public CRDConfigurationsWindow(FrameKey UniqueKey) {
		super(UniqueKey);
   	}

	/**
	 * CRDConfigurationsWindow constructor.
	 * @param UniqueKey FrameKey
	 */
	public CRDConfigurationsWindow(PMFrame parent, FrameKey UniqueKey) {
		super(parent, UniqueKey);
	}
	
	/**
	 * CRDConfigurationsWindow constructor.
	 * @param UniqueKey FrameKey
	 * @param windowTitle java.lang.String
	 */
	public CRDConfigurationsWindow(PMFrame parent, FrameKey UniqueKey, String windowTitle) {
		super(parent,UniqueKey, windowTitle);
	}

	/**
	 * Invoked when an action occurs.
	 * @param aEvent java.awt.event.ActionEvent
	 */
	public void actionPerformed(ActionEvent aEvent) {
		// open requested from table, menu or toolbar
		if (			(aEvent.getSource() instanceof SimpleTableModel) 
					&&	(aEvent.getActionCommand().equals("open"))
				|| 		( 	(	(aEvent.getSource() instanceof XMLMenuBar)
								||	(aEvent.getSource() instanceof JToolBar)
								||	(aEvent.getSource() instanceof JMenuItem)
							) 
						&&	 (	aEvent.getActionCommand().equalsIgnoreCase("selected.open")
								|| aEvent.getActionCommand().equalsIgnoreCase("toolbar.open")
							) 				
					)
			)
        {
			//	Show the configuration window
			showConfigWindow();
	    } else if (		(((aEvent.getSource() instanceof XMLMenuBar) || (aEvent.getSource() instanceof JToolBar) || (aEvent.getSource() instanceof JMenuItem)) &&
						(aEvent.getActionCommand().equalsIgnoreCase("selected.activate") ||
						aEvent.getActionCommand().equalsIgnoreCase("toolbar.activate")))
				) {
	    	// Marks the pending function so that callFunction, reached after a subsystem is
	    	// chosen, takes its activation branch.
	    	activateFunction = 7001;
	    	// Demo mode stops here with an information box and clears the wait pointer before
	    	// anything is activated.
	    	if (deMode) {
				TraceRouter.println(TraceRouter.CRD, TraceRouter.CALL, "SystemOverview can\'t open it in demo mode (Trace Activate)");
				msgBox.showMessageBox(DEMOMODE_MSG, MessageBox.ICON_INFORMATION);
				setWaitMousePointer(false);
				return;
			}
			// With no logged-on subsystem, only debug mode skips the dialog and calls callFunction
			// with an empty name; otherwise the user always picks a subsystem.
			if ((Subsystem.getLoggedOnSubsystemList() == null) || (Subsystem.getLoggedOnSubsystemList().size() == 0)) {
				//	Check if we are in debug mode? If so, execute the
				//	activation function even if no subsystem is currently marked active
				if (debugMode)
					callFunction("");
				else {
					//	Let the user select a subsystem to activate with
					showCRDSelectionDialog();
				}
			} 
			else {
				//	Let the user select a subsystem to activate with
				showCRDSelectionDialog();
			}
		}          
		else if (		(((aEvent.getSource() instanceof XMLMenuBar) || 
								(aEvent.getSource() instanceof JToolBar) || (aEvent.getSource() instanceof JMenuItem)) &&
								(aEvent.getActionCommand().equalsIgnoreCase("selected.delete") ||
									aEvent.getActionCommand().equalsIgnoreCase("toolbar.delete")))
				   ) {
				  	// Confirm deletion.
			  		removeConfiguration();
			  		
		    } else if (		(aEvent.getSource() instanceof XMLMenuBar) 
							&&	(aEvent.getActionCommand().equalsIgnoreCase("edit.copy"))
				  )
		    {
	        // Copy
	        copySelectedConfiguration();
		    
	        } else if (		(((aEvent.getSource() instanceof XMLMenuBar) || 
								(aEvent.getSource() instanceof JToolBar)) &&
							(aEvent.getActionCommand().equals("toolbar.refresh") || aEvent.getActionCommand().equals("view.refresh")))
							) {        
				// Rereads the configuration file and rebuilds the table from it.
				reloadFile();
	
		    } else if (		(((aEvent.getSource() instanceof XMLMenuBar) || 
								(aEvent.getSource() instanceof JToolBar)) && (aEvent.getActionCommand().equalsIgnoreCase("newconfiguration") ||
								aEvent.getActionCommand().equalsIgnoreCase("toolbar.newconfiguration")))
								
							) {        
				// Opens a config window on a new unsaved configuration.
				newCRDConfiguration();
				
		    	//	A configuration was changed: rebuild the table.
		    } else if ((aEvent.getSource() instanceof CRDConfiguration) &&
		    		   (aEvent.getActionCommand().substring(aEvent.getActionCommand().lastIndexOf(":")).equals(":lastchanged"))
		    ) {
		    	// The command ends with ":lastchanged"; for "CFG1:lastchanged" the substring from
		    	// the last colon is ":lastchanged".
		    	rebuildTable();
		    } else if (
		    		  (aEvent.getSource() instanceof CRDConfigurationManager) &&
		    		  (aEvent.getActionCommand().substring(aEvent.getActionCommand().lastIndexOf(":")).equals(":storeconfiguration"))
		    ) {
					
		    	// The configuration was written
		    	rebuildTable();
		    	// name of the created configuration
		    	String configName = aEvent.getActionCommand().substring(0, aEvent.getActionCommand().lastIndexOf(":"));
		    	// Everything before the last colon is the stored name, so
		    	// "CFG1:storeconfiguration" gives "CFG1"; an empty name leaves the selection as
		    	// rebuildTable set it.
		    	if (	(configName == null) || (configName.equals(""))	)
		    		return;
		    	
		    	// adjust the selection
		    	int count =0;
		    	// Finds the index of the name column by its header text.
		    	for (; count<aCfgModel.getColumnCount(); count++)
					if (aCfgModel.getColumnName(count).equals(resNLSB1.getString("Name")))
						break;
		    	// Each matching row replaces the selection; with single selection mode the last
		    	// match stays selected.
		    	for (int rowNum =0; rowNum<aCfgModel.getRowCount();rowNum++) {
					if (((String)aCfgModel.getValueAt(rowNum, count)).equals(configName))
						crdTable.setRowSelectionInterval(rowNum, rowNum);
		    	}
		    } else {
        		//	Pass up the Call Chain
    			super.actionPerformed(aEvent);
    			// Commands not handled here, such as "toolbar.help", go to the superclass.
    			return;
    		}
		
	}
	
	/**
	 * Override callFunction().
	 * @see CommonPMFrame#callFunction(String)
	 */
	protected void callFunction(String subsystemName) {
	try {
		// activateFunction 7001 is set by the activate command; any other value is handled by the
		// superclass.
		switch(activateFunction){
			case 7001:{
				Subsystem aSubsystem;
				String versionPeDCIs;
				aSubsystem =Subsystem.getLoggedOnSubsystemList().get(subsystemName);
				// Subsystems reporting DB2 version 8 or higher get a message and no activation
				// window.
				if ( DSExtractor.getDB2Version(aSubsystem.getDataSourceInformation()) >= 8 ){
					msgBox.showMessageBox(NOTRACEONDB2V8);
					break;
				}
		
				versionPeDCIs = aSubsystem.getDataSourceInformation().get("DATA SOURCE BASE VERSION").toString();
				// A data source base version of "V8" or "V2", in any case, is reported as not
				// supported.
				if (versionPeDCIs.equalsIgnoreCase("V8") || versionPeDCIs.equalsIgnoreCase("V2")) {
					msgBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION, resNLSB1.getString("CRD_CONFIG_NOTSUPPORTED"));
					break;
				}

				// Reads the configuration name from model column 0, which createTable fills with
				// the name, for the selected row.
				CRDActivationWindow.showWindow(Subsystem.getLoggedOnSubsystemList().get(subsystemName), (String)aCfgModel.getValueAt(crdTable.getSelectedRow(), 0));
				break;
			}
					
			default	:{
				super.callFunction(subsystemName);
			}
		} //end switch
	
		// Clears the wait pointer and the pending function after either branch; the catch below
		// does the same on failure.
		setWaitMousePointer(false);
		activateFunction = 0;

	} catch (Throwable exp) {
		setWaitMousePointer(false);
		activateFunction = 0;
		handleException(exp);
	} 		
}

	
	/**
	 * Copy selected Configuration	
	 */
 public void copySelectedConfiguration() {
		
		// The name is read from the selected row of the column headed by the bundle's "Name" text.
		int rowNum = this.crdTable.getSelectedRow();
		int count = 0;
		for (; count < this.aCfgModel.getColumnCount(); count++) {
			if (aCfgModel.getColumnName(count).equals(resNLSB1.getString("Name"))) { 
			this.aCfgModel.getColumnName(count);				
			break;
			}
		}
		
		// The dialog gets the manager and the selected configuration and does the copy itself.
		CRDCCopyDialog aCopyDialog = new CRDCCopyDialog(this, confManager, confManager.getConfiguration((String)aCfgModel.getValueAt(rowNum, count)));
		aCopyDialog.setVisible(true);
	
}	
	
	/**
	 * Create panel to hold all needed widgets.
	 * Sets the panel as content pane of the frame.
	 */
	private void createMainPanel() {

		mainPanel = new JPanel();
		mainPanel.setName("Main Panel");
		mainPanel.setLayout(new GridBagLayout());
		try {
			// Any failure while building the menu bar is swallowed, so the window still opens
			// without one.
			buildMenuBar( ((Element)rootXml.getElementsByTagName("TraceConfigurationMenu").next()).getElementsByTagName("MenuBar").next());
		} catch (Throwable e) {} // end catch
		

		// The action commands here match the toolbar commands tested in actionPerformed;
		// "toolbar.help" has no branch there and reaches the superclass.
		String toolBarCode =
		"   <ToolBar>" +
		"     <item icon=\"new.gif\" actionCommand=\"toolbar.newconfiguration\" toolTipText=\""+resNLSB1.getString("NewConfiguration")+"\"> New Configuration...</item>" +
		"     <item icon=\"open.gif\" actionCommand=\"toolbar.open\" toolTipText=\""+resNLSB1.getString("OpenConfiguration")+"\"> Open</item>" +
		"     <item icon=\"start.gif\" actionCommand=\"toolbar.activate\" toolTipText=\""+resNLSB1.getString("ActivateConfiguration")+"\"> Activate</item>" +
		"     <item icon=\"delete.gif\" actionCommand=\"toolbar.delete\" toolTipText=\""+resNLSB1.getString("DeleteConfiguration")+"\"> Delete</item>" +
		"     <seperator/>" +
		"     <item icon=\"refresh.gif\" actionCommand=\"toolbar.refresh\" toolTipText=\""+resNLSB1.getString("RefreshData")+"\"> Refresh </item>" +
		"     <seperator/>" +
		"     <item icon=\"help.gif\" actionCommand=\"toolbar.help\" toolTipText=\""+resNLSB1.getString("DisplayHelp")+"\"> Help </item>" +
		"   </ToolBar>";
		// The toolbar is built from the XML text above and then shown.
		setToolBarVisible(buildToolBar(toolBarCode));
		setStatusLineVisible(true);
		
		// The table's scroll pane takes all spare space in the grid, anchored top left with a 5
		// pixel top and 10 pixel side and bottom margin.
		GridBagConstraints conSumPanel = new GridBagConstraints();
		conSumPanel.gridx = 1;
		conSumPanel.gridy = 1;
		conSumPanel.fill = GridBagConstraints.BOTH;
		conSumPanel.anchor = GridBagConstraints.NORTHWEST;
		conSumPanel.weightx = 1;
		conSumPanel.weighty = 1;
		conSumPanel.insets = new Insets(5, 10, 10, 10);
	    mainPanel.add(this.tableScrollPane, conSumPanel);
	    	    
		// Requires createTable to have run, since tableScrollPane is added above.
		getContentPane().add(mainPanel);
		
	    //	Popup menu
		Element popup = (Element)(((Element)rootXml.getElementsByTagName("TraceConfigurationPopupMenu").next()).getChildAt(0));
		try {
			this.confTabPopup = new XMLPopupMenu(popup);
		} //end try
		catch(Exception aExcept) {
			// On failure the popup gets no listener or selection model, and the method ends.
			handleException(aExcept);
			return;
		} //end catch

		// Popup commands reach actionPerformed as JMenuItem or menu events.
		confTabPopup.addActionListener(this);
		confTabPopup.setSelectionModel(new DefaultSingleSelectionModel());
		confTabPopup.getSelectionModel().setSelectedIndex(1);
		
 } //end createMainPanel

	private void createTable() {

		String[] rowData = new String[4];
		this.crdTable = new JTable();
		this.crdTable.setName("CRDCSW");
		this.crdTable.setToolTipText(resNLSB1.getString("TableControl_toolTipText"));
		// Single selection: every command works on exactly one selected configuration.
		this.crdTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The mouse listener drives the popup menu and the double-click open.
		this.crdTable.addMouseListener(this);
		this.crdTable.getAccessibleContext().setAccessibleName(resNLSB1.getString("TableControl_toolTipText"));

		this.tableScrollPane = new JScrollPane();
		this.tableScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		this.tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		this.tableScrollPane.setViewportView(this.crdTable);

 		aCfgModel = new SimpleTableModel();
		this.crdTable.setModel(aCfgModel);
		// Links the model to the table so that sorting can be done through it.
		this.aCfgModel.setSortTable(this.crdTable);
		
		// Headers come from the bundle; the name column is later found again by this header text.
		this.aCfgModel.addColumn(resNLSB1.getString("Name"));
		this.aCfgModel.addColumn(resNLSB1.getString("crdCfgsChgDat"));
		this.aCfgModel.addColumn(resNLSB1.getString("crdCfgsDS"));
		this.aCfgModel.addColumn(resNLSB1.getString("Disposition"));
		
		String[] cfgNames = confManager.getConfigurationNames();
		for (int count=0; count<cfgNames.length; count++) {
			CRDConfiguration aTempCfg = confManager.getConfiguration(cfgNames[count]);
			rowData[0] = aTempCfg.getName();
			rowData[1] = aTempCfg.getLastChanged();
			rowData[2] = aTempCfg.getDestination().getDatasetName();
			// Disposition 1 shows as "Append"; every other value shows as "Overwrite".
			rowData[3] = aTempCfg.getDestination().getDisposition() == 1 ?
				resNLSB1.getString("Append") : resNLSB1.getString("Overwrite");

			this.aCfgModel.addRow(rowData);
		} //end for
		
	
		
		this.crdTable.sizeColumnsToFit(4);
		// Selects the first row, so at least one configuration is expected; removeConfiguration
		// refuses to delete the last one.
		this.crdTable.setRowSelectionInterval(0, 0);
		this.aCfgModel.resetTableHeaderRenderer();
		// The model sends "open" events to actionPerformed, which opens the selected
		// configuration.
		this.aCfgModel.addActionListener(this);
	}

	/**
	 * Cleans up before disposal	.
	 */
	public void dispose() {
		
		// Save table settings		
		if (crdTable != null)
		PersistenceHandler.setPersistentObject(
			((SimpleUIDModel)getFrameKey()).getFunction(),
			"CfgWinTable"+getFrameKey().getPersistencyKey(),			
			((SimpleTableModel)crdTable.getModel()).getTableSettings());
		// Before this frame goes away, every open CRDConfigWindow whose key is a SimpleUIDModel is
		// disposed; the table settings saved above use the same key that initialize reads.
		Iterator allFrames = getAllFrames();
		while (allFrames.hasNext()) {
			PMFrame aPMFrame = (PMFrame) allFrames.next();
			if ((aPMFrame.getFrameKey() instanceof SimpleUIDModel) && (aPMFrame instanceof CRDConfigWindow))
				aPMFrame.dispose();
		}
		super.dispose();
	}
	/**
	 * Returns the printable panels.
	 * @return com.ibm.db2pm.framework.snapshot.CommonISPrintPanels
	 */
	public CommonISPrintPanels getPrintablePanels() {
		// Prints the main panel as one page set, with the window title as its only heading.
		CommonISPrintPanels printObj = new CommonISPrintPanels();
		
		PrintablePanel[] panel = new PrintablePanel[1];
		panel[0] = new DefaultPrintablePanel(mainPanel);
		printObj.setPanels(panel);
		
		String[] heading = new String[1];
		heading[0] = this.getTitle();
		printObj.setHeadings(heading);
       	
		return printObj;
	}

	/**
	 * Writes the error between start and end markers at trace level 1, then passes it to the
	 * superclass's public handler.
	 */
	private void handleException(Throwable aExcep) {
		TraceRouter.print(1, getName() + " -=Start of ErrorMsg=-\n");
		TraceRouter.print(1, " Error: -=" + aExcep.toString() + "=-\n");
		TraceRouter.print(1, getName() + " -=End of ErrorMsg=-\n");
		
		super.handleExceptionPublic(aExcep);
	}

	/**
	 * Builds the window; sets <code>initialized</code> on success.
	 */
	private void initialize() {
	// Any Throwable below disposes the window and returns early, so initialized stays false and
	// setupCRD shows nothing.
	try {
		setName("CRDCSW");
		setTitle(resNLSB1.getString("TraceConfigurations_Title"));
		// Default frame bounds: at 50,50 with size 800 by 600.
		Rectangle r = new Rectangle(50, 50, 800, 600);
		setDefaultBounds(r);
		setIconImage("crd16.gif");

		// The configurations come from the first child of the root of the
		// "db2_zos_traceconfigurations" file.
		Root aRoot = XMLHandler.loadForced("db2_zos_traceconfigurations");
		confManager = new CRDConfigurationManager( (Element) aRoot.getChildAt(0));
		if(System.getProperty("db2pm.olm.mode") == null) {
			deMode = false;
		} else {
			deMode = System.getProperty("db2pm.olm.mode").equalsIgnoreCase("demo");
		}

		if (System.getProperty("debug.component") != null && System.getProperty("debug.component").equalsIgnoreCase("CRD")) {
			debugMode = true;
		}

		// Registered before the table is built, so later store and change events rebuild it.
		confManager.addActionListener(this);
		// Must run before createMainPanel, which adds the table's scroll pane to the panel.
		createTable();
		rootXml = XMLHandler.load("gui_collectreportdata");
		createMainPanel();
		// Restores column settings saved by dispose under the same "CfgWinTable" plus persistency
		// key; with none saved the defaults stay.
		String[] tableSettings = (String[]) PersistenceHandler.getPersistentObject(
			((SimpleUIDModel)getFrameKey()).getFunction(),
			"CfgWinTable"+getFrameKey().getPersistencyKey());
		if (tableSettings != null)
			((SimpleTableModel)crdTable.getModel()).setTableSettings(tableSettings);
			
		if (getFrameKey() instanceof SimpleUIDModel)
	  		((SimpleUIDModel)getFrameKey()).setHelpID("CRDCSW");
	  		
 		// Actions and mouse events on the frame itself are handled by this window too.
 		addActionListener(this);
 		addMouseListener(this);
		frameController = new FrameController(this);
	} catch (Throwable aExcep) {
		handleException(aExcep);
		dispose();
		return;
	}
		
		initialized = true;
	}
	
	/**
	 * Returns the debugMode.
	 * @return boolean
	 */
	public boolean isDebugMode() {
		return debugMode;
	}
	/**
	 * Starts the window standalone.
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		// Starts the window on its own, with XML data taken from the "datapath" system property.
		String dp = System.getProperty("datapath");	
		XMLHandler.configure("f", dp);
		SimpleUIDModel key = new SimpleUIDModel("CRD Configurations");
		CRDConfigurationsWindow newWin = new CRDConfigurationsWindow(key);	
		newWin.setupCRD();
	
	
	}

	/**
	 * A non-right click hides the popup and a right click shows it at the click point; a double
	 * click of either button also opens the selected configuration, with errors passed to
	 * handleException.
	 */
	public void mouseClicked(MouseEvent aEvent) {
		// disposal of popup menu
		if (!SwingUtilities.isRightMouseButton(aEvent))		
			setPopUpMenuVisible(aEvent, false); 	
		else // show popup	
	
		setPopUpMenuVisible(aEvent, true);
	
	
	     if ( aEvent.getClickCount() == 2 ) {
	    		Throwable excep;
        		try {
					showConfigWindow();
				} catch (Throwable e) {
				excep=e;
				handleException(excep);
				}
        }
	}

	/**
	 * Invoked when the mouse enters a component.
	 * @param aEvent java.awt.event.MouseEvent
	 */
	public void mouseEntered(MouseEvent aEvent) {
	}

	/**
	 * Invoked when the mouse exits a component.
	 * @param aEvent java.awt.event.MouseEvent
	 */
	public void mouseExited(MouseEvent aEvent) {
	}

	/**
	 * Invoked when a mouse button has been pressed on a component.
	 * @param aEvent java.awt.event.MouseEvent
	 */
	public void mousePressed(MouseEvent aEvent) {
	}

	/**
	 * Invoked when a mouse button has been released on a component.
	 * @param aEvent java.awt.event.MouseEvent
	 */
	public void mouseReleased(MouseEvent aEvent) {
	}

	/**
	 * Create and add a new configuration.	
	 */
	private void newCRDConfiguration() {
		
		// create new CRDConfiguration
		newConfig = confManager.createVolatile();
		// The new configuration gets the bundle's default name and is opened in a fresh config
		// window, not in the table.
		newConfig.setName(resNLSB1.getString("crdNewConf"));
				
		// create SimpleUIDModel
		SimpleUIDModel key = new SimpleUIDModel("CRD Configuration");
		// Both new and existing configuration windows use help id "CRDCW".
		key.setHelpID("CRDCW");
		        
        aConfigWindow = new CRDConfigWindow(key);
        aConfigWindow.setupCRDConfigurationWindow(newConfig, confManager);
		aConfigWindow.setVisible(true);
		setWaitMousePointer(false);
	}

	public void OLDsetNumConfW(){
		int confWSize= 0;

		confWSize--;
	} //end OLDsetNumConfW

	/**
	 * Clears the model and refills it from confManager in the same four-column layout as
	 * createTable, then selects the first row; it runs after change, store and reload events.
	 */
	private void rebuildTable() {
		
		String[] rowData = new String[4];

		// cleanup table & clear rows
		aCfgModel.removeAllElements();
		this.crdTable.validate();
		this.crdTable.repaint();
		
		String[] cfgNames = confManager.getConfigurationNames();
		for (int count = 0; count < cfgNames.length; count++) 
			{
			CRDConfiguration aTempCfg = confManager.getConfiguration(cfgNames[count]);
			rowData[0] = aTempCfg.getName();
			rowData[1] = aTempCfg.getLastChanged();
			rowData[2] = aTempCfg.getDestination().getDatasetName();
			rowData[3] = aTempCfg.getDestination().getDisposition() == 1 ? resNLSB1.getString("Append") : resNLSB1.getString("Overwrite");
			aCfgModel.addRow(rowData);
		}

		crdTable.setRowSelectionInterval(0, 0);
		
		this.crdTable.validate();
		this.crdTable.repaint();
	}

	/**
	 * Reload the file to refresh the table.	
	 */
	private void reloadFile() {	
		
	    // The new manager is built before the old one is detached, so a load failure keeps the
	    // current manager and its listener in place.
	    try {
			Root aRoot = XMLHandler.loadForced("db2_zos_traceconfigurations");
			CRDConfigurationManager newManager = new CRDConfigurationManager( (Element) aRoot.getChildAt(0));
			// Moves this window's listener from the old manager to the new one, so events from the
			// old manager no longer rebuild the table.
			confManager.removeActionListener(this);
			confManager = newManager;
			confManager.addActionListener(this);
			rebuildTable();		
	    } catch (Throwable aExcep) {
	      handleException(aExcep);
    	} 
	}

	/**
	 * Remove the configuration selected in the table	
	 */
	public void removeConfiguration() {

		// The selected row and the name column give the name of the configuration to delete.
		int rowNumber = crdTable.getSelectedRow();
		String cfgName = null;
		for (int count=0; count<aCfgModel.getColumnCount(); count++) {
			if (aCfgModel.getColumnName(count).equals(resNLSB1.getString("Name"))) {
				cfgName = (String)aCfgModel.getValueAt(rowNumber, count);
				break;
			}
		}

		// inform the user that the last config can't be deleted
		if (aCfgModel.getRowCount()<=1){
				// With one row or none left, the user is told and nothing is deleted.
				MessageBox msg = new MessageBox(this);
				msg.showMessageBox(
					MessageBox.STYLE_OKCANCEL,
					MessageBox.ICON_ERROR,
					cfgName + " - " + resNLSB1.getString("Delete") + "-" +
					"Last Configuration can't be deleted at the moment!"
					);
					return;
			}
		
		// Confirm deletion.
		MessageBox msg = new MessageBox(this);
		int answer = msg.showMessageBox(MessageBox.STYLE_YESCANCEL, 
											  MessageBox.ICON_WARNING, 
											  cfgName + " - " + resNLSB1.getString("crdDelete"));
		// Any answer other than 0 cancels the deletion.
		if (answer != 0)
				return;

		// delete the configuration
		
		this.frameController.sendEventToAllFrames(new ActionEvent(cfgName, 0, "Configuration was removed"));
		confManager.removeConfiguration(cfgName);
		try
			{
			// The file is saved before the row is removed; if saving throws, the table row stays
			// and the error is handled.
			XMLHandler.save(confManager.getRootElement(), "db2_zos_traceconfigurations");		
			aCfgModel.removeRow(rowNumber);
			// Selection moves up one row: deleting row 3 selects row 2, and deleting row 0 selects
			// the new row 0, which exists because at least two rows were present.
			if (rowNumber>0)
				rowNumber--;
			crdTable.setRowSelectionInterval(rowNumber, rowNumber);				
			}
		catch(Throwable exp)
			{
			handleException(exp);
			} //end catch
	}	

	/**
	 * Sets the debugMode.
	 * @param debugMode The debugMode to set
	 */
	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}
	/**
	 * Method setNumConfW.
	 * Removes the last CRDConfWindow in the numConW Object
	 * And closes this CRDConfWindow

	 */
	public void setNumConfW(){
		// Disposes the last window in numConfW and removes it; an empty vector is left as it is.
		int confWSize= numConfW.size();
		if (confWSize > 0) {
			confWSize--;
			((CRDConfigWindow)numConfW.get(confWSize)).dispose(); // close win
			numConfW.removeElementAt(confWSize); // remove Win from Vector
			} // end if
	} //end setNumConfW
	

	/**
	 * This method does the work, which must be done at startup of the GUI.
	 * @return boolean a value to identify if <code>dispose</code> is necessary.
	 */
	public boolean setupCRD() {
		// Shows the window and returns true only if initialize finished; on failure initialize has
		// already disposed the frame and this returns false.
		initialize();
		if (initialized) {
			setVisible(true);			
			return true;
		} 
		else
			return false;
	}

	
	/**
	 * Display confg window
	 */
	private void showConfigWindow() {
		// The wait pointer is cleared on both the normal and the error path.
		setWaitMousePointer(true);
		try {
			int rowNumber = crdTable.getSelectedRow();
			String cfgName = null;
			for (int count=0; count<aCfgModel.getColumnCount(); count++) {
				if (aCfgModel.getColumnName(count).equals(resNLSB1.getString("Name"))) {
					cfgName = (String)aCfgModel.getValueAt(rowNumber, count);
					break;
				}
			}
			// Without a column headed by the bundle's "Name" text there is no name, and nothing
			// opens.
			if (cfgName == null)
				return;
				
			// create SimpleUIDModel
			SimpleUIDModel key = new SimpleUIDModel("CRD Configuration", cfgName);
			key.setHelpID("CRDCW");
			
			PMFrame win = getFrame(key);
			if (win == null) {
				aConfigWindow = new CRDConfigWindow(key);
				aConfigWindow.setupCRDConfigurationWindow(confManager.getConfiguration(cfgName), confManager);
				aConfigWindow.setVisible(true);
			}
			else {
				// An existing window is restored from minimized and brought to the front instead
				// of opening a second one.
				win.setState (Frame.NORMAL);
				win.toFront();
			}
			setWaitMousePointer(false);		
		} catch (Throwable exp) {
			setWaitMousePointer(false);
			handleException(exp);
		} 		
	}

	/**
	 * Shows the CRD selection dialog
	 *
	 */
	private void showCRDSelectionDialog() {
		// The wait pointer surrounds the subsystem selection dialog.
		setWaitMousePointer(true);
		// bring up the selection window
		SubsystemSelectionDialog.showWindow(this);
		setWaitMousePointer(false);		
	}

	/**
	 * Display or hide the popup-menu at a <code>JTable</code>.
	 * @param msEvent - <code>MouseEvent</code>
	 * @param show - true for show.
	 */  
	private void setPopUpMenuVisible(MouseEvent msEvent, boolean show) {

		// When showing, the popup is placed at the click coordinates relative to the table; if
		// that fails the error is handled and visibility is not changed.
		if (show)
			try {
				confTabPopup.show(crdTable, msEvent.getX(), msEvent.getY());	
			} //end try
			catch(Throwable aExcep) {
				handleException(aExcep);
				return;
			} //end catch

		confTabPopup.setVisible(show);

	} //end setPopUpMenuVisible
	
	
}

package com.ibm.db2pm.locking;

import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.locking.model.CONST_LCK;
import com.ibm.db2pm.locking.model.LockingConfFrameKey;
import com.ibm.db2pm.locking.model.LockingThdFrameKey;
import com.ibm.db2pm.locking.model.NLS_LOCK;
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
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ListIterator;

import javax.swing.DefaultSingleSelectionModel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumnModel;

/**
 * Frame that shows the locking conflicts and opens the locking threads view for a selected locking conflict.
 *
 * @see com.ibm.db2pm.locking.model.CONST_LCK
 */
public class LockingConflicts extends CommonISFrame implements BaseApplicationInterface, CONST_LCK, CONST
{

	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

	private String db2_xmlFileName = null;
	private String gui_xmlFileName = null;

	private Root db2_rootXml;
	private Root gui_rootXml;

	private Subsystem aSubsystem;

	private HashMap subsysInfo = null;

	private String serverOS = "zos";

	private boolean demoMode = false;

	private JPanel ivjLckConfPanel = null;

	// set once the initialization has completed
	private boolean initialized = false;

	// set when an error during the initialization has disposed the frame
	private boolean disposedOnError = false;

	// contains the Element corresponding to the current page
	private Element lckPage = null;

	private Counter[] qualList = null;
	
	private LockingConflictsThd lockThreads = null;
	/**
	 * Table toolbar shown below the table.
	 */
	private JTableToolBar secondaryToolBar = null;
	
	private JScrollPane tablePane = null;

	private BaseController lckConfCtrl;

	private LocalEventHandler aLocalEventHandler = new LocalEventHandler();

	private XMLPopupMenu tablePopupMenu = null;
	
/**
 * Constructor.
 * 
 * @param aKey The unique key for the frame. used to access the PMFrame internal list of opened Frames.
 * @param aSubsystem The subsystem object which holds all data.
 * @param subsysInfo Details about the subsystem. stored in a HashMap to be as flexible as possible.
 */
public LockingConflicts(LockingConfFrameKey aKey, Subsystem aSubsystem, HashMap subsysInfo)
{
	// The superclass is built before any field here is set, so nothing it calls back may rely on
	// serverOS, the XML roots or the controller yet.
	super(aKey.getParent(), aKey, aSubsystem, "");
	this.aSubsystem = aSubsystem;
	// Without subsystem info the frame keeps the "zos" default and leaves demo mode off. With it,
	// both PMSERVER_OS and DEMO_MODE must be present, because the casts and unboxing here fail on
	// a missing key.
	if(subsysInfo != null)
	{
		this.serverOS = ((String)subsysInfo.get("PMSERVER_OS")).toLowerCase();
		this.demoMode = ((Boolean)subsysInfo.get("DEMO_MODE")).booleanValue();
	}
	// The name is derived from the server OS, e.g. "zos" gives "db2_zos_lockingconflicts" and
	// "uwo" gives "db2_uwo_lockingconflicts".
	db2_xmlFileName = new StringBuffer("db2_").append(serverOS).append("_lockingconflicts").toString();
	gui_xmlFileName = "gui_lockingconflicts";
	this.subsysInfo = subsysInfo;

	setSystemInfo(subsysInfo);

	// The whole frame is built inside the constructor, so a failure during construction disposes
	// the frame before the caller gets it back.
	initialize();
}
/**
 * Builds the main panel with the timestamp panel, the table and the table toolbar.
 */
private void createMainPanel()
{
	try
	{

		// Only the first "pmpage" element of the page is laid out, and its scroll pane becomes the
		// table pane used by every later refresh, print and table lookup.
		this.tablePane = (JScrollPane)lckConfCtrl.getLayout((Node) lckPage.getElementsByTagName("pmpage").next());

		if(tablePane == null)
			throw new PMInternalException(new StringBuffer("Error: Node(")
					.append(lckPage.getAttributeValue("label"))
					.append(") couldn't be layouted!").toString());

		// Only "zos" and "uwo" are handled. Any other OS value lays out the table but never loads
		// data into it.
		if(serverOS.equalsIgnoreCase("zos"))
		{
			qualList = new Counter[2];

			// In demo mode both qualifier slots stay null, and the null entries are passed on as
			// the initial qualifier list.
			if(!demoMode)
			{
				// build initial qualifier list for counterdata
				// set instance qualifier
				Counter counter = lckConfCtrl.getCounterTemplate("TLRSINGL");
				// Each qualifier is a string counter built from the controller's template with a
				// single blank as its value.
				StringCounter statEnvValues = new StringCounter(counter, " ");
				// store in inital qualifier list
				qualList[0] = statEnvValues;

				// set tlrMult qualifier
				counter = lckConfCtrl.getCounterTemplate("TLRMULT");
				statEnvValues = new StringCounter(counter, " ");
				// store in inital qualifier list
				qualList[1] = statEnvValues;
			}
			// Initialize the contained Tables

			lckConfCtrl.setData( (Container)tablePane.getViewport().getView(), qualList, null, null, true);

		}// if(serverOS...
		else if(serverOS.equalsIgnoreCase("uwo"))
		{
			lckConfCtrl.setData( (Container)this.tablePane.getViewport().getView(), null, null, null, true);
		}

		// **** add the timestamp panel
		GridBagConstraints toolBarConstraints = new GridBagConstraints();
		toolBarConstraints.gridx = 1;
		toolBarConstraints.gridy = 1;
		toolBarConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		toolBarConstraints.anchor = java.awt.GridBagConstraints.EAST;
		toolBarConstraints.weightx = 1.0;
		toolBarConstraints.weighty = 0.0;
		toolBarConstraints.ipady = 0;
		toolBarConstraints.insets = new Insets(5,10,0,10);
		this.getLckConfPanel().add(pTimes, toolBarConstraints);

		
		// **** add the table with the locking conflicts
		GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5,10,0,10);
		this.getLckConfPanel().add(this.tablePane, gridBagConstraints);

		// **** Add secondary toolbar with "Customize table"
		GridBagConstraints secondaryToolBarConstraints = new GridBagConstraints();
		secondaryToolBarConstraints.gridx = 1;
		secondaryToolBarConstraints.gridy = 3;
		secondaryToolBarConstraints.fill = java.awt.GridBagConstraints.NONE;
		secondaryToolBarConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		secondaryToolBarConstraints.weightx = 0.0;
		secondaryToolBarConstraints.weighty = 0.0;
		secondaryToolBarConstraints.insets = new Insets(5,0,0,0);
		this.getLckConfPanel().add(this.secondaryToolBar, secondaryToolBarConstraints);


		//******************************
		//add popup menu
		Element gui_node = (Element)((Element)gui_rootXml.getElementsByTagName(serverOS + "_LockingConflictsPopupMenu").next()).getChildAt(0);
		// The popup setup has its own handler so that its exception is reported apart from the
		// table layout. While initialization is still running, either handler disposes the frame.
		try
		{
			tablePopupMenu = new XMLPopupMenu(gui_node);
			tablePopupMenu.addActionListener(aLocalEventHandler);
			tablePopupMenu.setSelectionModel(new DefaultSingleSelectionModel());
			tablePopupMenu.getSelectionModel().setSelectedIndex(1);
	
			// listen for mouse clicks on the table
			if(serverOS.equalsIgnoreCase("zos"))
				lckConfCtrl.getLayoutEngine().getTableByID(tablePane, "REPTHLCK").getTable().addMouseListener(aLocalEventHandler);
			else if(serverOS.equalsIgnoreCase("uwo"))
				lckConfCtrl.getLayoutEngine().getTableByID(tablePane, "TLCKLCK").getTable().addMouseListener(aLocalEventHandler);
		}
		catch (Exception e1)
		{
			this.handleException(e1);
		}

	}
	catch ( Throwable e1 )
	{
		handleException(e1);
	}

	// Validation runs even after a failed layout, so whatever was added to the panel is still
	// arranged.
	this.getLckConfPanel().validate();
}
/**
 * Stores the view settings, removes the listeners and closes the frame.
 */
public void dispose()
{
	if(this.getSnapshotToolBar() != null && this.getSnapshotToolBar().getRefreshRateValue() != null)
		PersistenceHandler.setPersistentObject(((LockingConfFrameKey)this.getFrameKey()).getFunction(),
				"view.setautorefresh", getSnapshotToolBar().getRefreshRateValue());
	// The snapshot toolbar state is stored whenever the toolbar exists, as "yes" when hidden and
	// "no" when shown. initialize reads this value back.
	if(this.getSnapshotToolBar() != null && (this.getSnapshotToolBar().isVisible() || !this.getSnapshotToolBar().isVisible()))
		PersistenceHandler.setPersistentObject(((LockingConfFrameKey)this.getFrameKey()).getFunction(),
				"view.hidesshot", getSnapshotToolBar().isVisible() ? "no" : "yes");
	// Status line object 4 is added when the table columns have been customized. It is stored per
	// persistency key and restored in initialize.
	if(this.getStatusLine() != null && (this.getStatusLine().isObjectVisible(4)
			|| !this.getStatusLine().isObjectVisible(4)))
		PersistenceHandler.setPersistentObject(((LockingConfFrameKey)this.getFrameKey()).getFunction(),
				"view.custcol" + this.getFrameKey().getPersistencyKey(),
				getStatusLine().isObjectVisible(4) ? "yes" : "no");

	this.removeActionListener(aLocalEventHandler);
	// remove registered listener
	removeMouseListener(aLocalEventHandler);

	if(secondaryToolBar != null)
		secondaryToolBar.removeActionListener(aLocalEventHandler);

	// autoRefresh is stopped before the layout engine is disposed, so no refresh reaches a
	// disposed engine.
	if(this.autoRefresh)
		this.deactivateAutoRefresh();

	// cancel listener on layoutengine
	if(lckConfCtrl != null)
		lckConfCtrl.getLayoutEngine().dispose();

	// make sure that the mouse pointer is reset to normal
	setWaitMousePointer(false);
	// give up the resources
	super.dispose();
}
/**
 * Return the LckConfPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getLckConfPanel() 
{
        // The panel is created lazily on first use. The GridBagLayout set afterwards replaces the
        // null layout, and every later add relies on it.
        if ( ivjLckConfPanel == null )
        {
                try
                {
                        ivjLckConfPanel = new javax.swing.JPanel();
                        ivjLckConfPanel.setName( "LckConfPanel" );
                        ivjLckConfPanel.setLayout( null );
                        ivjLckConfPanel.setBounds( 640,123,160,120 );
                        ivjLckConfPanel.setLayout( new java.awt.GridBagLayout() );
                        ivjLckConfPanel.setPreferredSize( new java.awt.Dimension( 800, 600 ) );
                }
                catch ( java.lang.Throwable e1 )
                {
                        handleException( e1 );
                }
        }
        return ivjLckConfPanel;
}
public CommonISPrintPanels getPrintablePanels()
{
	// render the object for printing
	CommonISPrintPanels cps = new CommonISPrintPanels();
	// Only the table view is printed, under the label of the page's first "pmpage" element.
	JPanel[] ps = new JPanel[1];

	// set the panels and the title
	ps[0] = (JPanel)tablePane.getViewport().getView();
	cps.setPanels(ps);

	String[] h = new String[1];
	h[0] = ((Element)lckPage.getElementsByTagName("pmpage").next()).getAttributeValue("label");
	cps.setHeadings(h);

	return cps;
}
/**
 * Reports the exception and disposes the frame if the initialization has not completed.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception)
{
	super.handleExceptionPublic(exception);
	// Until initialize sets the flag, any reported error also closes the frame. dispose checks
	// each part for null, so it can run on a half-built frame.
	if(!initialized)
	{
		disposedOnError = true;
		this.dispose();
	}
}
/**
 * initialize the instance of the frame
 */
private void initialize()
{
	try
	{
		loadMetaInfo();
		setName("LockingConflicts");
	}
	catch ( java.lang.Throwable e )
	{
		handleException(e);
	}
	// set the defined close operation
	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

	// set the frame title
	setTitle(aSubsystem.getLogicName() + NLS_LOCK.LCKCONFTITLE);

	// build the statusline
	setStatusLineVisible(true);

	// set the default bounds and position
	setDefaultBounds(new Rectangle(50, 50, 800, 600));

	setIconImage("locking16.gif");

	try
	{
		// create new controller for the frame
		lckConfCtrl = new BaseController(this.getKeyListener(), aLocalEventHandler, aSubsystem.getSessionPool(), db2_xmlFileName);

		if(lckConfCtrl.getDataSharingGroup() != null)
		{
			// DB2 sharing is active
			String sharingName = lckConfCtrl.getDataSharingGroup()[0];
			
			// A trailing "  GROUP" part (two blanks) is cut off, e.g. "DSNG  GROUP" becomes
			// "DSNG". It is cut only when some text comes before it.
			if(sharingName.indexOf("  GROUP") > 0)
			{
				// remove unwanted charcters from string
				lckConfCtrl.setMonitoredObject(sharingName.substring(0, sharingName.indexOf("  GROUP")));
			}
			else
				lckConfCtrl.setMonitoredObject(sharingName);
		}
		else
			lckConfCtrl.setMonitoredObject(aSubsystem.getName());

		lckConfCtrl.setRefresh(true);

		// set the processing mode of the controller
		lckConfCtrl.setProcessingMode(68);

		// set persistency key on layoutengine
		lckConfCtrl.getLayoutEngine().setPersistenceKey(this.getFrameKey().getPersistencyKey());
		
		// The table toolbar must exist before createMainPanel, which adds it to the panel.
		secondaryToolBar = new JTableToolBar("LockingConflicts", 4);
		secondaryToolBar.addActionListener(aLocalEventHandler);
		setSystemInfo(subsysInfo);

		// init toolbars, statusline, menu, ...
		initToolBar();
		// The XML roots are loaded and the controller is created before this point. initToolBar
		// also hands the controller to the superclass as dataCtrl before the panel requests data.
		initMenu();
		createMainPanel();
		if(disposedOnError)
			return;

		// set the instance to the framelist for later use
		setupFrame();

		// register listener for menubar
		this.addActionListener(aLocalEventHandler);

		addMouseListener(aLocalEventHandler);

		// Persisted settings are applied only after the toolbars and menu exist, because they
		// change the snapshot toolbar and switch a menu item.
		if(((LockingConfFrameKey)this.getFrameKey()).getFunction() != null)
		{
			// read out persitency for this functionset
			// load autorefresh value
			String refreshValue = (String)PersistenceHandler.getPersistentObject(((LockingConfFrameKey)this.getFrameKey()).getFunction(),
			"view.setautorefresh");

			if(refreshValue != null && refreshValue.length() > 0)
				this.getSnapshotToolBar().setRefreshRateValue(refreshValue);

			// load the hidesshotbar status
			String tempHidesshot = (String)PersistenceHandler.getPersistentObject(((LockingConfFrameKey)this.getFrameKey()).getFunction(), "view.hidesshot");
			if(tempHidesshot != null)
			{
				// Only "no" shows the snapshot toolbar, and any other stored value hides it. Only
				// "yes" switches the menu item.
				this.getSnapshotToolBar().setVisible(tempHidesshot.equalsIgnoreCase("no"));
				if(tempHidesshot.equalsIgnoreCase("yes"))
					((XMLMenuBar)this.getJMenuBar()).switchMenuItem("view.hidesshot");
			}


			tempHidesshot = (String)PersistenceHandler.getPersistentObject(((LockingConfFrameKey)this.getFrameKey()).getFunction(), "view.custcol" + this.getFrameKey().getPersistencyKey());
			if(tempHidesshot != null)
				if(tempHidesshot.equalsIgnoreCase("yes"))
					this.getStatusLine().addObject(4);
		}

		// Add the init panel to the ContentPane
		getContentPane().add(getLckConfPanel());

		// This is set last, so every error raised above disposes the frame.
		initialized = true;
	}
	catch (Throwable exception )
	{
		handleException(exception);
	}
}
/**
 * This method will initialize the menu-bar.
 */
private void initMenu()
{
	buildMenuBar((Element)((Element)gui_rootXml.getElementsByTagName(serverOS + "_LockingConflictsMenu").next()).getElementsByTagName("MenuBar").next());
}
/**
 * This method will initialize the toolbar(s).
 */
private void initToolBar()
{
	// get control of data here
 	Element gui_node = null;
 	dataCtrl = this.lckConfCtrl;

	// build the toolbar and snapshot toolbar
 	ListIterator listToolBars = gui_rootXml.getElementsByTagName(serverOS + "_LockingConflictsToolBar");
 	// Each toolbar is optional in the GUI XML. Without a matching element it is not built at all.
 	if(listToolBars.hasNext())
 	{
 		gui_node = (Element)listToolBars.next();
 		// create the toolbar
 		if(this.buildToolBar((Element)gui_node.getChildAt(0)))
 			this.setToolBarVisible(true);
 		else
 			this.setToolBarVisible(false);
 	}
 	listToolBars = gui_rootXml.getElementsByTagName(serverOS + "_LockingConflictsSnapshotToolBar");
 	if(listToolBars.hasNext())
 	{
 		gui_node = (Element)listToolBars.next();
 		// create the toolbar
 		if(this.buildSnapshotToolBar((Element)gui_node.getChildAt(0)))
 			this.getSnapshotToolBar().setVisible(true);
 		else
 			this.getSnapshotToolBar().setVisible(false);

 		// History stays disabled on the snapshot toolbar of this frame.
 		this.getSnapshotToolBar().setEnabledHistory(false);
 	}
}
/**
 * load XML-Information
 */
private void loadMetaInfo() throws Throwable
{
	// load xml-information
	db2_rootXml = XMLHandler.load(db2_xmlFileName);
	gui_rootXml = XMLHandler.load(gui_xmlFileName);

	// The page element is the whole DB2 XML root, and callers search it for "pmpage".
	lckPage = db2_rootXml;
}
/**
 * Refreshes the table data for the given timestamp.
 */
public void refreshDataEvent(TODCounter timestamp)
{
	try
	{
	// A refresh for a timestamp passes no qualifiers and only the timestamp. The ActionEvent
	// variant below passes the initial qualifiers and no timestamp.
	if(this.lckConfCtrl != null && tablePane != null)		
			lckConfCtrl.setData( (Container)tablePane.getViewport().getView(), null, null, timestamp, true);
	}
	catch(Throwable e)
	{
		handleException(e);
	}
}
/**
 * Refreshes the table data with the initial qualifier list.
 */
public void refreshDataEvent(ActionEvent aEvent)
{
	try
	{
		if(lckConfCtrl != null && tablePane != null)
			lckConfCtrl.setData( (Container)tablePane.getViewport().getView(), qualList, null, null, true);
	}
	catch(Throwable exception)
	{
		handleException(exception);
	}
}
/**
 * Pop-up the popup menu for a selected locking conflict.
 * @param aMouseEvent MouseEvent
 * @param visibility boolean
 */
private void setPopupMenuVisible(MouseEvent aMouseEvent, boolean visibility)
{
	if(visibility)
		try
	{
			// The popup is placed at the click position relative to the conflicts table.
			if(serverOS.equalsIgnoreCase("zos"))
				tablePopupMenu.show(lckConfCtrl.getLayoutEngine().getTableByID(tablePane, "REPTHLCK").getTable(),
				aMouseEvent.getX(), aMouseEvent.getY());

			else if(serverOS.equalsIgnoreCase("uwo"))
				tablePopupMenu.show(lckConfCtrl.getLayoutEngine().getTableByID(tablePane, "TLCKLCK").getTable(),
				aMouseEvent.getX(), aMouseEvent.getY());
	}
	catch(Throwable e)
	{
		handleException(e);
	}
	else
		tablePopupMenu.setVisible(visibility);
}
/**
 * Show/Hide Customize Columns.
 */
private void showCustCol()
{
	try
	{
		Table table = null;
		if(serverOS.equalsIgnoreCase("zos"))
			table = lckConfCtrl.getLayoutEngine().getTableByID(tablePane, "REPTHLCK");
		else if(serverOS.equalsIgnoreCase("uwo"))
			table = lckConfCtrl.getLayoutEngine().getTableByID(tablePane, "TLCKLCK");

		// A true result marks the columns as customized on the status line, and false clears the
		// mark.
		boolean valid = table.showCustomizeDialog();
		if(valid)
			this.getStatusLine().addObject(4);
		else
			this.getStatusLine().removeObject(4);
	}
	catch(Exception e)
	{
		handleException(e);
	}
}
/**
 * Open locking threads Node/Frame with for a selected locking conflict.
 *
  * @param table The table that contains both the data, and the focused conflict.
 */
private void showLockThd(Table table)
{

	// Without a table or a selected row, nothing opens.
	if(table == null)
	{
		return;
	}
	Hashtable rowData = table.getFirstSelectedHashRow();
	if(rowData == null)
	{
		return;
	}
	if(!demoMode)
	{
		// On z/OS outside demo mode, a row whose T3RES and T3TOKEN counters both carry attribute
		// 215 opens no threads view.
		if(aSubsystem.isZOS()
			&&
			((Counter)rowData.get("T3RES")).getAttribute() == 215
			&&
			((Counter)rowData.get("T3TOKEN")).getAttribute() == 215 )
		{
				return;
		}
	}

	setWaitMousePointer(true);

	// The key identifies the threads frame by subsystem, user, parent, resource and token. A
	// request for a conflict that is already open brings that frame to the front instead of
	// opening a second one.
	LockingThdFrameKey aKey = new LockingThdFrameKey();
	aKey.setSubsystem(aSubsystem.getLogicName());
	aKey.setUser(aSubsystem.getUserID());
	aKey.setParent(getParentFrame());
	if(aSubsystem.isZOS())
	{
		aKey.setT3Res((BinaryCounter)rowData.get("T3RES"));
		aKey.setT3Token((BinaryCounter)rowData.get("T3TOKEN"));
	}
	else if(serverOS.equalsIgnoreCase("uwo"))
	{
		aKey.setT3Res((Counter)rowData.get("RES555"));
		aKey.setT3Token((Counter)rowData.get("RES556"));
	}

	PMFrame aFrame = PMFrame.getFrame(aKey);

	// test if the frame exists
	if(aFrame == null)
	{
		// The selected snapshot time is passed only in history mode. Otherwise null is passed, and
		// the threads view is opened without a timestamp.
		TODCounter timeStamp = getSnapshotToolBar().getCurrentSelected();
		// hand over the timestamp only in history mode
		if(!getSnapshotToolBar().isSelected("toolbar.history"))
			timeStamp = null;

		lockThreads = new LockingConflictsThd(aKey, aSubsystem, rowData, timeStamp, subsysInfo);
		lockThreads.show();
	}
	else
	{
		aFrame.setState(java.awt.Frame.NORMAL);
		aFrame.toFront();
	}
	setWaitMousePointer(false);

}
private class LocalEventHandler implements ActionListener, MouseListener
{


public void actionPerformed(ActionEvent aEvent)
{
	String cmd = aEvent.getActionCommand();
	Object obj = aEvent.getSource();

	// The popup item check below is a separate if, not an else, so a command may be handled by
	// both branches when its source matches both.
	if(obj instanceof XMLMenuBar)
	{

		if(cmd.equalsIgnoreCase("close"))
			dispose();
		else if(cmd.equalsIgnoreCase("view.custcol"))
			showCustCol();
		else if(cmd.equalsIgnoreCase("selected.thdlck"))
			try
			{
				if(serverOS.equalsIgnoreCase("zos"))
				showLockThd(lckConfCtrl.getLayoutEngine().getTableByID(tablePane, "REPTHLCK"));
				else if(serverOS.equalsIgnoreCase("uwo"))
					showLockThd(lckConfCtrl.getLayoutEngine().getTableByID(tablePane, "TLCKLCK"));
			}
			catch(PMInternalException e)
			{
				handleException(e);
			}
	}
	if(obj instanceof JMenuItem)
	{
		if(cmd.equalsIgnoreCase("selected.thdlck"))
			try
			{
				tablePopupMenu.setVisible(false);
				if(serverOS.equalsIgnoreCase("zos"))
					showLockThd(lckConfCtrl.getLayoutEngine().getTableByID(tablePane, "REPTHLCK"));
				else if(serverOS.equalsIgnoreCase("uwo"))
					showLockThd(lckConfCtrl.getLayoutEngine().getTableByID(tablePane, "TLCKLCK"));
			}
			catch(PMInternalException e)
			{
				handleException(e);
			}
	}
	else if(obj instanceof Table)
	{
		if(cmd.equalsIgnoreCase("open"))
			showLockThd( (Table)obj);
	}
	else if(obj instanceof JTableToolBar)
	{
		if(cmd.equalsIgnoreCase("lockingconflicts_tabletoolbar.custcol"))
			showCustCol();
	}
	// Every event is also passed on to the frame's own handler, even after it has been handled
	// here.
	LockingConflicts.this.actionPerformed(aEvent);
}

public void mouseEntered(MouseEvent mouseEvent)
{

}
public void mouseReleased(MouseEvent mouseEvent)
{

}
public void mouseClicked(MouseEvent mouseEvent)
{				
	// The modifiers must equal BUTTON3_MASK exactly, so a right click with a modifier key held
	// counts as another click and closes the popup.
	if(mouseEvent.getModifiers() != MouseEvent.BUTTON3_MASK && tablePopupMenu.isVisible())
		setPopupMenuVisible(mouseEvent, false);

	TableColumnModel tcm = null;

	try
	{
		// get the column model of the conflicts table
		if(serverOS.equalsIgnoreCase("zos"))
			tcm = lckConfCtrl.getLayoutEngine().getTableByID(tablePane, "REPTHLCK").getTable().getColumnModel();
		else if(serverOS.equalsIgnoreCase("uwo"))
			tcm = lckConfCtrl.getLayoutEngine().getTableByID(tablePane, "TLCKLCK").getTable().getColumnModel();
	}
	catch(PMInternalException e)
	{
		LockingConflicts.this.handleException(e);
		return;
	}

	// The popup opens only when the click's x falls inside a column. getColumnIndexAtX returns -1
	// beyond the last column.
	if(mouseEvent.getModifiers() == MouseEvent.BUTTON3_MASK &&
			tcm.getColumnIndexAtX(mouseEvent.getX()) != -1)
	{
		setPopupMenuVisible(mouseEvent, true);
	}
	else
		setPopupMenuVisible(mouseEvent, false);
}
public void mousePressed(MouseEvent mouseEvent)
{

}
public void mouseExited(MouseEvent mouseEvent)
{
		// When the pointer leaves, an open popup is closed only if the pointer's x lies outside
		// every column.
		if(tablePopupMenu.isVisible()) try
		{
			TableColumnModel tcm = null;
			
			if(serverOS.equalsIgnoreCase("zos"))
				tcm = LockingConflicts.this.lckConfCtrl.getLayoutEngine().getTableByID(tablePane, "REPTHLCK").getTable().getColumnModel();
			else if(serverOS.equalsIgnoreCase("uwo"))
				tcm = LockingConflicts.this.lckConfCtrl.getLayoutEngine().getTableByID(tablePane, "TLCKLCK").getTable().getColumnModel();
			
			if(tcm.getColumnIndexAtX(mouseEvent.getX()) == -1)
				setPopupMenuVisible(mouseEvent, false);
		}
		catch(PMInternalException e)
		{
			LockingConflicts.this.handleException(e);
			return;
		}
}
} // private class LocalEventHandler 
}

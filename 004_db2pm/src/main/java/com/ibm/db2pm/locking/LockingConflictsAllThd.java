/*
 * Shows one subsystem's threads (z/OS) or applications (uwo) that are in lock conflicts as a
 * refreshable table, with actions for thread details, cancelling a thread and customizing columns.
 * The constructor takes the server OS from the subsystem info, names the XML metadata files and
 * runs initialize, which loads the XML, creates the BaseController, builds the toolbars, menu and
 * main panel, and restores persisted view settings. Refresh events then push data into the table
 * container through the controller's setData. LocalEventHandler routes menu, popup, table, toolbar
 * and mouse events to the actions, and dispose writes the view settings back. serverOS is shared
 * by every method and selects the table ID "REPTHRD" or "TLCKAPPL", the XML element names and the
 * setData overload.
 */
package com.ibm.db2pm.locking;

import com.ibm.db2pm.controller.NLS_CONTROLLER;
import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.locking.model.CONST_LCK;
import com.ibm.db2pm.locking.model.LockingAllThdFrameKey;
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
import com.ibm.db2pm.services.swing.table.CounterTableModel;
import com.ibm.db2pm.services.swing.toolbar.JTableToolBar;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;
import com.ibm.db2pm.thread.details.ThreadDetail;
import com.ibm.db2pm.thread.model.ThreadUIDModel;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.DefaultSingleSelectionModel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.table.TableColumnModel;

/**
 * A snapshot frame, created through the constructor, whose state is valid only after initialize
 * has completed and set the initialized flag.
 */
public class LockingConflictsAllThd extends CommonISFrame implements CONST_LCK, BaseApplicationInterface, CONST
{
	/**
	 * Bundle that supplies the localized dialog text, window-title parts and the combo box entry
	 * that is ignored.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 1985, 2002.\n";

	// Xml meta file  
	private String db2_xmlFileName = null;
	/**
	 * Both metadata names are set in the constructor before initialize loads them with XMLHandler.
	 */
	private String gui_xmlFileName = null;

	// Xml Data
	private Root   db2_rootXml;
	/**
	 * db2_rootXml holds the page description and gui_rootXml holds the menu and popup menu
	 * definitions, whose element names are prefixed with serverOS.
	 */
	private Root   gui_rootXml;
	
	private Subsystem aSubsystem;
	/**
	 * May be null; the code reads the keys "PMSERVER_OS" and "DEMO_MODE", and a null map is
	 * treated as z/OS without demo mode.
	 */
	private HashMap subsysInfo = null; 

	/**
	 * Holds the lower-cased server OS; the code branches only on "zos" and "uwo".
	 */
	private String serverOS = "zos";
	
	/**
	 * Created in initialize; the refresh methods and dispose check it for null because a failed
	 * initialization can leave it unset.
	 */
	private BaseController thdConfCtrl;
	
	// Flag for initialization
	private boolean initialized = false;
	
	// Counter list
	private Counter[]  threadQualifier = null;
	/**
	 * Two-element qualifier array passed to setData on z/OS; it gets blank StringCounter copies of
	 * two templates only outside demo mode, otherwise both slots stay null.
	 */
	private Counter[] qualList = null;	
	
	// Page description from the meta XML
	private Element thdLckPage = null;
	
	// Main table
	private JScrollPane  tablePaneThd  = null;
	
	// Thread Detail frame
	private ThreadDetail threadDetail = null;

	/**
	 * Lazily created by getLckConfPanel; it holds the times panel, the table and the secondary
	 * toolbar.
	 */
	private JPanel aLckConfPanel = null;
	private JTableToolBar secondaryToolBar = null;
	/**
	 * Built in createMainPanel from the GUI XML and shown or hidden by the mouse handler.
	 */
	private XMLPopupMenu tablePopupMenu = null;

	/**
	 * Instance of the small Eventhandler class.
	 */
	private LocalEventHandler aLocalEventHandler = new LocalEventHandler();

	/** counter calculator */
	private AllLockCalculatedCounter lockCalcul = new AllLockCalculatedCounter();

	/**
	 * Constructor for LockingConflictsAllThd
	 */
	public LockingConflictsAllThd(LockingAllThdFrameKey aFrameKey, Subsystem aSubsystem, HashMap subsysInfo)
	{
		// The parent window comes from the frame key; the empty string is the initial title, which
		// initialize replaces.
		super(aFrameKey.getParent(), aFrameKey, aSubsystem, "");		

		// With no subsystem info the default "zos" is kept.
		if (subsysInfo != null)
			serverOS = ((String) subsysInfo.get("PMSERVER_OS")).toLowerCase();
		
		// The file name depends on the OS, for example "PMSERVER_OS" = "UWO" gives serverOS "uwo"
		// and "db2_uwo_allthdlocking".
		db2_xmlFileName ="db2_" + serverOS + "_allthdlocking";
		gui_xmlFileName ="gui_allthdlocking";
		this.aSubsystem = aSubsystem; 
		this.subsysInfo = subsysInfo;
		setSystemInfo(subsysInfo);				
		// Must come last because initialize reads the file names, aSubsystem and subsysInfo
		// assigned above.
		initialize();
	}


	/**
	 * Shows the output lines of a DB2 command in a message box.
	 * @param resultDB2Command the executed DB2 command
	 * @param messageButtonSet the button set of the message box
	 */
	private void analyseDB2Command(DB2Command resultDB2Command, int messageButtonSet)
	{
		DB2Command outDB2Command = resultDB2Command;
		String messageOut = "";
		try
		{
			// Joins every result line with a newline so that all the command output appears in one
			// message box.
			for(int i = 0;i<outDB2Command.lines();i++)
			{
				messageOut = messageOut + outDB2Command.getResult(i)+"\n";
			}
			msg.showMessageBox(1, messageButtonSet, messageOut);
		} catch (HostConnectionException e)
		{
			// A failure while reading the result lines is reported, and it closes the frame if
			// initialization has not finished.
			handleException(e);
		}
	}

	public void blabla() 
	{}

	/**
	 * Cancel the thread currently selected in the table. 
	 */
	public void cancelSelectedThread()
	{
		String cancelString = "";
		Table resTable = null;
		IntCounter auxCounter = null;
		
		try
		{
			
			Hashtable selectedRow = null;
			// Only z/OS has a selectable thread row here; on other systems selectedRow stays null
			// and the method returns without doing anything.
			if(serverOS.equalsIgnoreCase("zos"))
			{
				resTable = thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd,"REPTHRD");
				selectedRow = ((CounterTableModel)resTable.getTable().getModel()).getFirstSelectedHashRow();
			}
			if(selectedRow == null)
				return;
			

			// The confirmation text lists the identifying counters of the selected row, so the
			// user can check which thread will be cancelled.
			String messageText = resNLSB1.getString("THRD_Are_you_sure_you_want_to_c1") +"\n"+
			"Primary Authorization: " + selectedRow.get("QWHCAID") +  "\n" +
			"Plan Name: " + selectedRow.get("QWHCPLAN") +  "\n" +
			"Program Name: " + selectedRow.get("QPACPKID") +  "\n" +
			"Connection ID: " + selectedRow.get("QWHCCN") +  "\n" +
			"End User ID: " + selectedRow.get("QWHCEUID") +  "\n" +
			"Workstation Name: " + selectedRow.get("QWHCEUWN") +  "\n" +
			"Transaction Name: " + selectedRow.get("QWHCEUTX");

			int secureCancel = msg.showMessageBox(7, 1, messageText);


			// Any answer other than 1 or -1 from the confirmation box goes on to issue the cancel.
			if (secureCancel != 1 && secureCancel != -1)
			{
				cancelString = "CANCEL THREAD(";
				// The thread token counter is needed for the command; a row without it shows
				// message 2100 and nothing is sent.
				auxCounter = (IntCounter) selectedRow.get("QW148TTK");
				if(auxCounter == null)
				{
					msg.showMessageBox(2100);	
					return;
				}
				// The command is built from the token value, for example token 123 gives "CANCEL
				// THREAD(123)".
				cancelString = cancelString + auxCounter.getValue() + ")";

				DB2Command db2CommandOut = thdConfCtrl.executeDB2Command(cancelString);

				// The command output is shown to the user with button set 1.
				analyseDB2Command(db2CommandOut, 1);
			}
		}
		catch(Throwable throwedException)
		{
			handleException(throwedException);
		}
	}

	/**
	 * This method creates the panel.
	 */
	private void createMainPanel()
	{

		try
		{
			// Lays out the first "pmpage" element of the page description; the layout engine must
			// return a JScrollPane whose viewport view is the container that setData fills.
			tablePaneThd = (JScrollPane) thdConfCtrl.getLayout((Node) thdLckPage.getElementsByTagName("pmpage").next());
		
			// A null layout is turned into an exception so that the outer catch reports it instead
			// of continuing with a missing table.
			if(tablePaneThd == null)
				throw new PMInternalException("Error: Node(" + thdLckPage.getAttributeValue("label") + ") couldn't be layouted!");
			
			qualList = new Counter[2];
			// The qualifier templates are fetched only for real z/OS data; in demo mode or on uwo
			// the array stays two nulls.
			if((subsysInfo == null || ((Boolean)subsysInfo.get("DEMO_MODE")).booleanValue() == false) && serverOS.equalsIgnoreCase("zos"))
			{
				Counter auxTemplate = thdConfCtrl.getCounterTemplate("TLRSINGL");
				auxTemplate = new StringCounter(auxTemplate, " ");
				qualList[0] = auxTemplate;
				auxTemplate = thdConfCtrl.getCounterTemplate("TLRMULT");
				auxTemplate = new StringCounter(auxTemplate, " ");
				qualList[1] = auxTemplate;
			}	

			if (serverOS.equalsIgnoreCase("zos"))
			{
				// The first data load: z/OS passes the qualifiers with the flag set to true, while
				// uwo uses the container-only overload.
				thdConfCtrl.setData((Container)tablePaneThd.getViewport().getView(), qualList, null, null, true);
			}
			else if(serverOS.equalsIgnoreCase("uwo"))
			{
				thdConfCtrl.setData((Container)tablePaneThd.getViewport().getView());
			}


			// The panel grid has three rows: the times panel stretched horizontally in row 1, the
			// table in row 2 filling all remaining space across two columns, and the secondary
			// toolbar at its natural size in row 3.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 0.0;
			gridBagConstraints1.ipady = 0;
			gridBagConstraints1.insets = new Insets(5, 10, 0, 10);

			getLckConfPanel().add(pTimes, gridBagConstraints1);

			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.insets = new Insets(5, 10, 0, 10);

			getLckConfPanel().add(tablePaneThd, gridBagConstraints2);

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints3.weightx = 0.0;
			gridBagConstraints3.weighty = 0.0;
			gridBagConstraints3.insets = new Insets(5, 0, 0, 0);

			getLckConfPanel().add(secondaryToolBar, gridBagConstraints3);

			// The popup menu definition is the first child of the OS-specific popup element in the
			// GUI XML.
			Element pMenuElements = (Element) ((Element) gui_rootXml.getElementsByTagName(serverOS+"_AllLockingConflictsPopupMenu").next()).getChildAt(0);
			
			try
			{
				tablePopupMenu = new XMLPopupMenu(pMenuElements);
				tablePopupMenu.addActionListener(aLocalEventHandler);
				tablePopupMenu.setSelectionModel(new DefaultSingleSelectionModel());
				tablePopupMenu.getSelectionModel().setSelectedIndex(1);
				// The mouse listener on the table is what lets mouseClicked and mouseExited show
				// and hide the popup; the table ID must match the one used everywhere else for
				// this OS.
				if (serverOS.equalsIgnoreCase("zos"))
					thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd,"REPTHRD").getTable().addMouseListener(aLocalEventHandler);
				else if(serverOS.equalsIgnoreCase("uwo"))
					thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd,"TLCKAPPL").getTable().addMouseListener(aLocalEventHandler);
				
			}
			catch(Exception exe)
			{
				handleException(exe);
			}
		}
		catch(Throwable throwedException)
		{
			handleException(throwedException);
		}

		// Runs even after a failure above, so the panel re-lays out whatever was added.
		getLckConfPanel().validate();

	}

	/**
	 * disposes the component
	 *
	 */
	public void dispose()
	{

		// Saves the refresh rate under the frame's function so that initialize can restore it when
		// the frame is next opened.
		if (getSnapshotToolBar() != null)
			if(getSnapshotToolBar().getRefreshRateValue() != null)
				PersistenceHandler.setPersistentObject(((LockingAllThdFrameKey) getFrameKey()).getFunction(),"view.setautorefresh", getSnapshotToolBar().getRefreshRateValue());
		// Whenever the toolbar exists, its hidden state is stored as "yes" when hidden and "no"
		// when visible, the same values that initialize reads back.
		if (getSnapshotToolBar() != null)
			if(getSnapshotToolBar().isVisible() || !getSnapshotToolBar().isVisible())
				PersistenceHandler.setPersistentObject(((LockingAllThdFrameKey) getFrameKey()).getFunction(),"view.hidesshot", getSnapshotToolBar().isVisible()? "no":"yes");
		// Stores whether status-line object 4 (set when columns are customized) is shown, keyed by
		// the frame's persistence key.
		if (getStatusLine() != null)
			if(getStatusLine().isObjectVisible(4) || !getStatusLine().isObjectVisible(4))
				PersistenceHandler.setPersistentObject(((LockingAllThdFrameKey) getFrameKey()).getFunction(),"view.custcol" + getFrameKey().getPersistencyKey(), getStatusLine().isObjectVisible(4)?"yes":"no");

		// Listeners are removed before disposal so that late events do not reach this disposed
		// frame.
		removeActionListener(aLocalEventHandler);

		if(secondaryToolBar != null)
			secondaryToolBar.removeActionListener(aLocalEventHandler);

		if (autoRefresh)
			deactivateAutoRefresh();

		// The null check matters because handleException can call dispose during initialization,
		// before the controller exists.
		if(thdConfCtrl != null)
			thdConfCtrl.getLayoutEngine().dispose();

		// Resets the cursor, which showThreadDetail may have left in the wait state.
		setWaitMousePointer(false);
		
		super.dispose();
	}

	/**
	 * Return the Lock Conflicts Panel
	 * @return JPanel
	 */
	private JPanel getLckConfPanel()
	{
		// The panel is created on first use; createMainPanel and initialize both go through this
		// getter and so share the same instance.
		if (aLckConfPanel == null)
		{
			try
			{
				aLckConfPanel = new JPanel();
				aLckConfPanel.setName("LckConfPanel");
				aLckConfPanel.setLayout(null);
				aLckConfPanel.setBounds(640, 123, 160, 120);
				aLckConfPanel.setLayout(new GridBagLayout());
				// The preferred size matches the 800 by 600 default bounds set in initialize.
				aLckConfPanel.setPreferredSize(new java.awt.Dimension(800, 600));
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return aLckConfPanel;
	}


	/* (non-Javadoc)
	 * @see com.ibm.db2pm.framework.snapshot.CommonISFrame#getPrintablePanels()
	 */
	public CommonISPrintPanels getPrintablePanels()
	{
		// Prints one panel, the table's viewport view, and uses the page label as its heading;
		// tablePaneThd must already have been created by createMainPanel.
		CommonISPrintPanels retValue = new CommonISPrintPanels();
		
		JPanel[] panels = new JPanel[1];
		panels[0] = (JPanel)tablePaneThd.getViewport().getView();
		retValue.setPanels(panels);

		String[] headings = new String[1];
		headings[0] = ((Element)thdLckPage.getElementsByTagName("pmpage").next()).getAttributeValue("label");
		retValue.setHeadings(headings);
		
		return retValue;	
	}
	
	/**
	 * This method is used for exception handling.
	 * @param throwedException java.lang.Throwable
	 */
	private void handleException(Throwable throwedException)
	{
		// Reports the error through the superclass, then closes the frame if initialize has not
		// yet set the initialized flag, so any failure during construction disposes the window.
		super.handleExceptionPublic(throwedException);
		
		if(initialized == false)
			dispose();
	}

	/**
	 * Initialize the connections.
	 */
	private void initConnections() throws Exception
	{}


	/**
	 * This method initializes the main frame.
	 */
	private void initialize()
	{
		try
		{
			// A failure loading the metadata is handled, but execution continues with the title
			// and the controller setup below.
			loadMetaInfo();			
			this.setName("AllLockingConflicts");
			// Initialize all the connections
			initConnections();
		} catch (Throwable anException)
		{
			handleException(anException);
		}
		if (aSubsystem.isZOS()) 
			setTitle(aSubsystem.getLogicName() + NLS_LOCK.ALLTHDLCKTITLE);
		else if (aSubsystem.isUWO()) 
			setTitle(aSubsystem.getLogicName() + " - Applications in Lock Conflicts");
		
		//Layouting
		this.setDefaultCloseOperation(javax.swing.JInternalFrame.DISPOSE_ON_CLOSE);

		this.setStatusLineVisible(true);

		setDefaultBounds(new java.awt.Rectangle(50, 50, 800, 600));

		setIconImage("locking16.gif");

		try
		{			
			// The controller is bound to the OS-specific DB2 metadata file and receives this
			// frame's key listener and event handler.
			thdConfCtrl = new BaseController(getKeyListener(),aLocalEventHandler,aSubsystem.getSessionPool(), db2_xmlFileName);
			// With a data sharing group the first member is monitored, with a trailing "  GROUP"
			// marker cut off, for example "DSG1  GROUP" becomes "DSG1"; otherwise the subsystem
			// name is monitored.
			if (thdConfCtrl.getDataSharingGroup() != null)
			{
				String dsgMember = thdConfCtrl.getDataSharingGroup()[0];

				if(dsgMember.indexOf("  GROUP") > 0)
					thdConfCtrl.setMonitoredObject(dsgMember.substring(0,dsgMember.indexOf("  GROUP")));
				else 
					thdConfCtrl.setMonitoredObject(dsgMember);
			}
			else
				thdConfCtrl.setMonitoredObject(aSubsystem.getName());				

			thdConfCtrl.setRefresh(true);
			// Processing mode value passed unchanged to the controller.
			thdConfCtrl.setProcessingMode(68);
			// The calculated-counter helper is attached only for z/OS subsystems.
			if (aSubsystem.isZOS())
				thdConfCtrl.setCounterCalculator(lockCalcul);
			thdConfCtrl.getLayoutEngine().setPersistenceKey(getFrameKey().getPersistencyKey());
			
			// The secondary toolbar must exist before createMainPanel, which adds it to the panel.
			secondaryToolBar = new JTableToolBar("AllLockingConflicts", 4);
			secondaryToolBar.addActionListener(aLocalEventHandler);

			// Applied again now that the controller exists.
			setSystemInfo(subsysInfo);

			// Init toolbar
			initToolBar();			

			// Init menu
			initMenu();

			// The order matters: the toolbar needs dataCtrl, the menu checks the controller's data
			// sharing group, and the panel needs the toolbar, popup XML and controller.
			createMainPanel();
			
			setupFrame();

			this.addActionListener(aLocalEventHandler);
			// Persisted settings are restored only after the snapshot toolbar and the menu bar
			// exist, because both are changed here.
			if(((LockingAllThdFrameKey)getFrameKey()).getFunction() != null)
			{
				String temp;
				
				// An empty stored refresh rate is ignored and the default is kept.
				temp = (String) PersistenceHandler.getPersistentObject(((LockingAllThdFrameKey) getFrameKey()).getFunction(),"view.setautorefresh");
				if(temp != null && temp.length() > 0)
					getSnapshotToolBar().setRefreshRateValue(temp);			
				// A stored "yes" hides the snapshot toolbar and toggles the matching menu item so
				// that the menu reflects the hidden state.
				temp = (String) PersistenceHandler.getPersistentObject(((LockingAllThdFrameKey) getFrameKey()).getFunction(),"view.hidesshot");
				if(temp != null)
				{
					getSnapshotToolBar().setVisible(temp.equalsIgnoreCase("no"));				
					if(temp.equalsIgnoreCase("yes"))
					{
						((XMLMenuBar) getJMenuBar()).switchMenuItem("view.hidesshot");
					}
				}
				// The customized-columns marker is restored per persistence key, matching what
				// dispose wrote.
				temp = (String) PersistenceHandler.getPersistentObject(((LockingAllThdFrameKey) getFrameKey()).getFunction(),"view.custcol" + getFrameKey().getPersistencyKey());
				if(temp != null)
					if(temp.equalsIgnoreCase("yes"))
					{
						getStatusLine().addObject(4);
					}
			}
			getContentPane().add(getLckConfPanel());
			// Set only after every step succeeded; until then handleException disposes the frame
			// on any error.
			initialized = true;
		} catch (Throwable anException)
		{
			handleException(anException);
		}
	}

	/**
	 * Initialize the menu.
	 */
	private void initMenu()
	{
		// Build the menu
		Element Menudf = (Element) gui_rootXml.getElementsByTagName(serverOS + "_AllLockConflictsMenu").next();
		// The menu bar is built from the "MenuBar" child of the OS-specific menu element in the
		// GUI XML.
		Element menuBar = (Element) Menudf.getElementsByTagName("MenuBar").next();
		buildMenuBar(menuBar);

		// Disable the DSG refresh menu item if there is no data sharing group
		try
		{
			// Without a data sharing group, the group refresh menu item is disabled.
			if (thdConfCtrl.getDataSharingGroup() == null)
				((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.refreshDSG", false);
		} catch (Exception exe)
		{
			handleException(exe);
		}
	}

	/**
	 * Initialize the tool bar.
	 */
	private void initToolBar()
	{
		// The default toolbar is built against the inherited dataCtrl, so it must point to this
		// frame's controller first.
		dataCtrl =  thdConfCtrl;

		buildDefaultToolBar();
	}
	/**
	 * Load the xml file for meta info form file system.
	 */
	private void loadMetaInfo() throws Throwable

	{
		db2_rootXml = XMLHandler.load(db2_xmlFileName);
		gui_rootXml = XMLHandler.load(gui_xmlFileName);
		// The whole DB2 metadata root serves as the page description; createMainPanel and
		// getPrintablePanels search it for "pmpage".
		thdLckPage = db2_rootXml;
	}

	/**
	 * Apply the changes in the DSG Combo Box.
	 * @throws Exception
	 */
	private void modifyComboBox() throws Exception
	{
		if (thdConfCtrl != null)
		{
			// The combo box entry can carry a suffix that is not part of the member name, and it
			// has to be removed before use.
			String selectedObject = (String) ((XMLToolBar) getPrimaryToolBar()).getDSGComboBox().getSelectedItem();
			//remove the Quiesced tag in the end
			if(selectedObject.endsWith(NLS_CONTROLLER.Quiesced))
			{
				// Cuts at the first occurrence of the Quiesced text, for example "MEM1" followed
				// by that text gives "MEM1".
				selectedObject = selectedObject.substring(0,selectedObject.indexOf(NLS_CONTROLLER.Quiesced));
			}
			else if(selectedObject.endsWith("  GROUP"))
				selectedObject = selectedObject.substring(0,selectedObject.indexOf("  GROUP"));

			// The refresh that the caller runs next reads data for this member.
			thdConfCtrl.setMonitoredObject(selectedObject);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.framework.application.BaseApplicationInterface#refreshDataEvent(com.ibm.db2pm.hostconnection.counter.TODCounter)
	 */
	public void refreshDataEvent(TODCounter tod)
	{
		try
		{
			// Skipped until initialization has created both the controller and the table pane.
			if (thdConfCtrl != null && tablePaneThd != null)
			{
				// A refresh for a given time: the TOD counter is passed and no qualifiers are
				// passed; z/OS keeps the flag set to true.
				if(serverOS.equalsIgnoreCase("zos"))
					thdConfCtrl.setData((Container) tablePaneThd.getViewport().getView(), null, null, tod, true);
				else if(serverOS.equalsIgnoreCase("uwo"))
					thdConfCtrl.setData((Container) tablePaneThd.getViewport().getView(), null, null, tod);
					
			}
		}
		catch (Throwable anException)
		{
			handleException(anException);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.framework.application.BaseApplicationInterface#refreshDataEvent(java.awt.event.ActionEvent)
	 */
	public void refreshDataEvent(ActionEvent e)
	{
		try
		{
			// A live refresh that repeats the initial load from createMainPanel, including the
			// z/OS qualifiers.
			if (thdConfCtrl != null && tablePaneThd != null)
			{
				if(serverOS.equalsIgnoreCase("zos"))
					thdConfCtrl.setData((Container) tablePaneThd.getViewport().getView(), qualList, null, null, true);
				else if(serverOS.equalsIgnoreCase("uwo"))
					thdConfCtrl.setData((Container) tablePaneThd.getViewport().getView());
			}	

		}
		catch (Throwable anException)
		{
			handleException(anException);
		}
	}


	/**
	 * Shows the table popup menu at the mouse position, or hides it.
	 * @param mouseEvent the mouse event giving the position
	 * @param visible true to show the menu
	 */
	private void setPopupMenuVisible(MouseEvent mouseEvent, boolean visible)
	{
		if (visible)
		{
			try
			{
				// Shows the popup at the mouse coordinates, which are taken relative to the
				// OS-specific table component.
				if(serverOS.equalsIgnoreCase("zos"))
					tablePopupMenu.show(thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd,"REPTHRD").getTable(), mouseEvent.getX(), mouseEvent.getY());
				else if(serverOS.equalsIgnoreCase("uwo"))
					tablePopupMenu.show(thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd,"TLCKAPPL").getTable(), mouseEvent.getX(), mouseEvent.getY());
			}
			catch(Throwable e)
			{
				handleException(e);
			}
		}
		else
		{
			tablePopupMenu.setVisible(visible);
		}
	}

	/**
	 * Show a dialog where user can customize the columns
	 */
	private void showCustCol()
	{
		Table tbl = null;
		try
		{
			if(serverOS.equalsIgnoreCase("zos"))
				tbl = thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd,"REPTHRD");
			else if(serverOS.equalsIgnoreCase("uwo"))
				tbl = thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd,"TLCKAPPL");
		
			// The dialog result decides whether status-line object 4 is shown, and dispose
			// persists that state as the custcol setting.
			if (tbl.showCustomizeDialog())
				getStatusLine().addObject(4);
			else
				getStatusLine().removeObject(4);
		}
		catch(Exception exe)
		{
			handleException(exe);
		}
	}

	/**
	 * Show the Thread Details Frame for the thread selected in the given table 
	 */
	private void showThreadDetail(Object source)
	{
		PMFrame testObject = null;
		Table resTable = null;

		// Without a table or a selected row, message 2100 is shown and no detail frame is opened.
		if (source == null)
		{
			msg.showMessageBox(2100);
			return;
		}
		
		resTable = (Table)source;
		Hashtable selectedRow = resTable.getFirstSelectedHashRow();

		// test if row hash content required counters
		if (selectedRow == null)
		{
			msg.showMessageBox(2100);
			return;
		}
		
		// Outside demo mode the row must contain all the identifying counters for its OS; if any
		// is missing the method returns without a message.
		if(subsysInfo == null || ((Boolean)subsysInfo.get("DEMO_MODE")).booleanValue() == false)
		{
			if(serverOS.equalsIgnoreCase("zos"))
			{
				if (selectedRow.containsKey("QWHCAID") == false || selectedRow.containsKey("QWHAMEMN") == false || selectedRow.containsKey("QW0148AC") == false ||
					selectedRow.containsKey("QW0148LU") == false || selectedRow.containsKey("QWHDRQNM") == false)
					return;
			}
			else if(serverOS.equalsIgnoreCase("uwo"))
			{
				if (selectedRow.containsKey("APLL302") == false || selectedRow.containsKey("APLL316") == false)
					return;	
			}	
		}

		try
		{
			// On z/OS the controller derives the qualifier counters from the row alone; on uwo it
			// also receives two key lists, which are passed in matching order.
			if(serverOS.equalsIgnoreCase("zos"))
				threadQualifier = thdConfCtrl.getThreadCounterList(selectedRow);
			else if(serverOS.equalsIgnoreCase("uwo"))
			{
				String[] tempStringZOS = new String[2];
				tempStringZOS[0] = new String("QW0148AC");
				tempStringZOS[1] = new String("QW0148LU");
				
				String[] tempStringUWO = new String[2];
				tempStringUWO[0] = new String("APLL316");
				tempStringUWO[1] = new String("APLL302");
	
				threadQualifier = thdConfCtrl.getThreadCounterList(selectedRow, tempStringZOS, tempStringUWO);
			}
		}
		catch (Exception e)
		{
			handleException(e);
			return;
		}

		// Without qualifier counters the details cannot be identified, so message 2100 is shown.
		if (threadQualifier == null)
		{
			msg.showMessageBox(2100);
			return;
		}

		
		try
		{
			String monObject = null;
			String primAuthKey = null;
			String primAuthValue = null;
			
			if(serverOS.equalsIgnoreCase("zos"))
			{
				// The member name counter is used when present, otherwise the subsystem's logical
				// name.
				if(selectedRow.get("QWHAMEMN") != null)
					monObject = ((StringCounter)selectedRow.get("QWHAMEMN")).toString();
				else
					monObject = aSubsystem.getLogicName();
				
				if(selectedRow.get("QWHCAID") != null)
					primAuthValue = ((StringCounter)selectedRow.get("QWHCAID")).toString().trim();
				
				primAuthKey = "QWHCAID";
			}
			else if(serverOS.equalsIgnoreCase("uwo"))
			{
				// On uwo the monitored object is taken from the APLL320 counter of the row.
				monObject = ((StringCounter)selectedRow.get("APLL320")).toString();
				
				if(selectedRow.get("APLL316") != null)
					primAuthValue = ((StringCounter)selectedRow.get("APLL316")).toString().trim();	

				primAuthKey = "APLL316";
			}
			
				
			// An empty value keeps the window title building below free of null text.
			if(primAuthValue == null)
				primAuthValue = "";

			if(subsysInfo == null || ((Boolean)subsysInfo.get("DEMO_MODE")).booleanValue() == false)
			{	
				// Only for live, non-demo data does the code check whether the thread still
				// exists; if it is gone, message 2101 is shown and no frame opens.
				if(historyEnabled == false)
					if (thdConfCtrl.isThreadExisting(threadQualifier, monObject) == false)
					{
						setWaitMousePointer(false);
						msg.showMessageBox(2101);
						return;
					}
			}
			setWaitMousePointer(true);

			ThreadUIDModel model = new ThreadUIDModel();

			String monobj = null;

			if(subsysInfo == null || ((Boolean)subsysInfo.get("DEMO_MODE")).booleanValue() == false)
			{
				// The first qualifier becomes the ACE and the second the LUW ID; in demo mode both
				// stay null.
				model.setPrimAuth(null);
				model.setAce(threadQualifier[0]);
				model.setLuwID(threadQualifier[1]);
			}
			else
			{
				model.setPrimAuth(null);
				model.setAce(null);
				model.setLuwID(null);
			}

			model.setUser(aSubsystem.getUserID());

			model.setSubsystem(aSubsystem.getLogicName());

			model.setFunction("DGOKTHRD");

			model.setHelpID("THRD");

			model.setParent(this.getParentFrame());

			// In demo mode the monitored object is the literal "QWHAMEMN", otherwise the member
			// found above.
			if(subsysInfo != null && ((Boolean)subsysInfo.get("DEMO_MODE")).booleanValue() == true)
				monobj = "QWHAMEMN";
			else
				monobj = monObject;

			// If the monitored object equals the text form of any of these three counters, the
			// subsystem name is used instead.
			String checkString1 = new IntCounter("", 0,(short) 193, 0, 5).toString();
			String checkString2 = new IntCounter("", 0,(short) 215, 0, 5).toString();
			String checkString3 = new IntCounter("", 0,(short) 195, 0, 5).toString();

			if((monobj.equalsIgnoreCase(checkString1))||(monobj.equalsIgnoreCase(checkString2))||(monobj.equalsIgnoreCase(checkString3)))
					monobj = aSubsystem.getName();	

			model.setMonitoredObject(monobj);

			// An already open frame for an equal model is reused instead of opening a second one.
			testObject = PMFrame.getFrame(model);

			if (testObject == null)
			{
				String name = "";
				String tab = null;
				// The title part comes from the bundle and depends on the server OS; without
				// subsystem info it stays null.
				if (subsysInfo != null) // checking OS
				{
					if (((String) subsysInfo.get("PMSERVER_OS")).equalsIgnoreCase("zos"))
						tab = resNLSB1.getString("Thread_Detail");
					else if (subsysInfo == null || ((String) subsysInfo.get("PMSERVER_OS")).equalsIgnoreCase("uwo"))
						tab = resNLSB1.getString("ApplicationDetails_Title");
				}

				if(subsysInfo != null && ((Boolean)subsysInfo.get("DEMO_MODE")).booleanValue() == true)
					name = aSubsystem.getLogicName() + " - " + tab + " (" + ((CounterTableModel)resTable.getTable().getModel()).getHashColumnName().get("QWHCAID") +": Demo Mode)";
				else
					name = aSubsystem.getLogicName() + " - " + tab + " (" + ((CounterTableModel)resTable.getTable().getModel()).getHashColumnName().get(primAuthKey) +": " + primAuthValue + ")";

				// When a member other than the subsystem itself is monitored, the localized "on"
				// text and the member name are appended.
				if(model.getMonitoredObject().equalsIgnoreCase(aSubsystem.getName()) == false)
				{
					name = name + " "+ resNLSB1.getString("THRD_on")+ " "+ model.getMonitoredObject();
				}
				
				// In history mode the detail frame starts at the snapshot toolbar's current
				// selection; otherwise it gets null.
				if(historyEnabled)
					threadDetail = new ThreadDetail(model, aSubsystem,threadQualifier, name, subsysInfo, getSnapshotToolBar().getCurrentSelected());
				else
					threadDetail = new ThreadDetail(model, aSubsystem,threadQualifier, name, subsysInfo, null);
				threadDetail.setupFrame();
				threadDetail.show();

			}
			else
			{
				// An existing frame is restored from the minimized state and brought to the front.
				testObject.setState(javax.swing.JFrame.NORMAL);
				testObject.toFront();
			}

			setWaitMousePointer(false);

		}
		catch(Throwable t)
		{
			// If building the frame failed, it is removed from the frame list so that a later
			// request does not reuse it.
			if (testObject != null)
				PMFrame.removeFromFrameList(testObject);

			handleException(t);
		}

		// Reached on every path through the try blocks, so the wait cursor never stays on.
		setWaitMousePointer(false);
	}

	/**
	 * Small Eventhandler class for handling Menu- and ToolBar-Actions.
	 */
	private class LocalEventHandler implements ActionListener, MouseListener
	{
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent ae)
		{
			String command = ae.getActionCommand();

			Object source = ae.getSource();

			blabla();

			//source = menu
			if (source instanceof XMLMenuBar)
			{
				// Menu bar commands: close, customize columns, thread details on the OS-specific
				// table, and cancel thread.
				if (command.equalsIgnoreCase("close"))
					dispose();
				else if (command.equalsIgnoreCase("view.custcol"))
					showCustCol();
				else if (command.equalsIgnoreCase("selected.thddetails"))
				{
					try
					{
						if(serverOS.equalsIgnoreCase("zos"))
							showThreadDetail(thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd,"REPTHRD"));
						else if(serverOS.equalsIgnoreCase("uwo"))
							showThreadDetail(thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd,"TLCKAPPL"));
					}
					catch (Exception e)
					{
						handleException(e);
					}
				}
				else if (command.equalsIgnoreCase("selected.cancelthd"))
				{
					cancelSelectedThread();
				}
			}
			// source = JPopup
			if (source instanceof JMenuItem)
			{
				// Popup items offer the same details and cancel actions as the menu; this check is
				// not part of the menu-bar check, so it is always tested.
				if (command.equalsIgnoreCase("selected.thddetails"))
				{
					try
					{
						if(serverOS.equalsIgnoreCase("zos"))
							showThreadDetail(thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd,"REPTHRD"));
						else if(serverOS.equalsIgnoreCase("uwo"))
							showThreadDetail(thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd,"TLCKAPPL"));
					}
					catch (Exception e)
					{
						handleException(e);
					}
				}
				else if (command.equalsIgnoreCase("selected.cancelthd"))
				{
					cancelSelectedThread();
				}
			}

			//source = table
			else if (source instanceof Table)
			{
				// The table's "open" command (an activated row) opens the details for that table
				// directly.
				if (command.equalsIgnoreCase("open"))
				{
					showThreadDetail(source);
				}
			}

			//source = table tool bar
			else if (source instanceof JTableToolBar)
			{
				// The table toolbar's customize button opens the same dialog as the menu item.
				if (command.equalsIgnoreCase("alllockingconflicts_tabletoolbar.custcol"))
					showCustCol();
			}

			//combo box of DSGs
			if (source instanceof JToolBar)
				if (command.equalsIgnoreCase("toolbar.dsgcombobox"))
				{
					// A null selection or the bundle's "Key1" entry is ignored, and the early
					// return also skips forwarding the event to the frame.
					if (((XMLToolBar) getPrimaryToolBar()).getDSGComboBox().getSelectedItem() == null)
						return;

					if (((String) ((XMLToolBar) getPrimaryToolBar()).getDSGComboBox().getSelectedItem()).equalsIgnoreCase(resNLSB1.getString("Key1")))
						return;

					try
					{
						modifyComboBox();
						// After switching members, the refresh uses the selected history time when
						// history is active, otherwise a live refresh.
						if(getSnapshotToolBar().isSelected("toolbar.history"))
							refreshDataEvent(getCurrentSelectedHistCounter());
						else
							refreshDataEvent(ae);
					} catch (Exception exe)
					{
						handleExceptionPublic(exe);
						return;
					}
				}

			// Every event that did not return early is also passed to the frame's own
			// actionPerformed, so the inherited toolbar and menu actions still run.
			LockingConflictsAllThd.this.actionPerformed(ae);

		}
		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
		 */
		public void mousePressed(MouseEvent e)
		{}
		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
		 */
		public void mouseEntered(MouseEvent e)
		{}
		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
		 */
		public void mouseReleased(MouseEvent e)
		{}
		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
		 */
		public void mouseClicked(MouseEvent e)
		{
			// getModifiers is compared for equality, so only a pure right click counts; any other
			// click hides a visible popup first.
			if ((e.getModifiers() != InputEvent.BUTTON3_MASK) && (tablePopupMenu.isVisible()))
				setPopupMenuVisible(e, false);
			
			TableColumnModel columnModel = null;
			
			try
			{
				if(serverOS.equalsIgnoreCase("zos"))
					columnModel = thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd,"REPTHRD").getTable().getColumnModel();
				else if(serverOS.equalsIgnoreCase("uwo"))
					columnModel = thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd,"TLCKAPPL").getTable().getColumnModel();
			}
			catch (PMInternalException ex)
			{
				handleException(ex);
				return;
			}

			// The popup is shown only for a right click whose x position is inside the table's
			// column range; getColumnIndexAtX returns -1 beyond the last column.
			if (e.getModifiers() == InputEvent.BUTTON3_MASK && columnModel.getColumnIndexAtX(e.getX()) != -1)
				setPopupMenuVisible(e, true);
			else
				setPopupMenuVisible(e, false);
		}
		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
		 */
		public void mouseExited(MouseEvent e)
		{
			try
			{
				// When the pointer leaves the table at an x position outside every column, a
				// visible popup is hidden.
				if (tablePopupMenu.isVisible())
				{
					TableColumnModel columnModel = null;

					if(serverOS.equalsIgnoreCase("zos"))
						columnModel = thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd,"REPTHRD").getTable().getColumnModel();
					else if(serverOS.equalsIgnoreCase("uwo"))
						columnModel = thdConfCtrl.getLayoutEngine().getTableByID(tablePaneThd,"TLCKAPPL").getTable().getColumnModel();	

					if (columnModel.getColumnIndexAtX(e.getX()) == -1)
						setPopupMenuVisible(e, false);
				}
			}
			catch (PMInternalException ex)
			{
				handleException(ex);
				return;
			}
		}
	}
	
}

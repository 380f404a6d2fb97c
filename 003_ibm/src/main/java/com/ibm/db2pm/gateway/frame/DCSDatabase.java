/*
 * Builds and runs a window that shows a table summarising database connections through a gateway,
 * either for a "uwo" server or a "zos" server, chosen in the constructor from the PMSERVER_OS
 * entry of the subsystem info. The constructor sets the server kind and file names, then
 * initialize() loads the GUI XML, builds menu, toolbar and panel, sets up the snapshot display
 * with gateway qualifiers and restores saved settings. A private event handler receives menu,
 * table, mouse and snapshot callbacks, and it turns a selected row into a details window through
 * showDetails(). Refresh events re-run the snapshot display, either live or for a chosen history
 * timestamp. dispose() saves the refresh rate and the customized-column state so the next
 * initialize() can restore them.
 */
package com.ibm.db2pm.gateway.frame;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.framework.application.CentralSnapshotCallback;
import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.application.SingleDataPanel;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.gateway.model.CONST_GATEWAY;
import com.ibm.db2pm.gateway.model.DCSDatabaseFrameKey;
import com.ibm.db2pm.gateway.model.DCSDbDetailsFrameKey;
import com.ibm.db2pm.gateway.nls.NLS_GATEWAY;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.CONST;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.DefaultSingleSelectionModel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.TableColumnModel;

/**
 * DCSDatabase displays a summary of the database connections using DB2 for USW and DB2 for z/OS
 *
 */
public class DCSDatabase extends CommonISFrame implements BaseApplicationInterface, CONST, CONST_GATEWAY {
	
	/**
	 * Receives menu and popup actions, table "open" events, snapshot callbacks and (for "zos"
	 * only) mouse events on the table, then routes them to the frame's methods; every action it
	 * handles is also forwarded to the frame's own actionPerformed.
	 */
	private class LocalEventHandler implements ActionListener, CentralSnapshotCallback, MouseListener {

		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent anActionEvent) {

			final String actionCde = anActionEvent.getActionCommand();
			final Object actionSrc = anActionEvent.getSource();

			// Menu bar commands are checked first, so a "selected.thddet" from the menu bar never
			// reaches the later generic branch; that branch catches the same command from other
			// sources such as the popup menu.
			if (actionSrc instanceof XMLMenuBar) {
				if (actionCde.equalsIgnoreCase("view.custcol")) { //$NON-NLS-1$
					// showCustomizeDialog reports whether hidden columns remain, and status-line
					// object 4 is shown or removed to match; dispose() saves that visibility as
					// "yes" or "no".
					boolean hiddenCol=getTableFromSnapshotDisplay(getSnapshotDisplay()).showCustomizeDialog();
					if (hiddenCol) getStatusLine().addObject(4);
					else getStatusLine().removeObject(4);
				} else	if (actionCde.equalsIgnoreCase("selected.thddet")) { //$NON-NLS-1$
					showDetails(getTableFromSnapshotDisplay(getSnapshotDisplay()));
				}
			} else
			if (actionSrc instanceof Table && actionCde.equalsIgnoreCase("open")) { //$NON-NLS-1$
				// A table "open" event, such as a double-clicked row, opens details for the table
				// that raised it rather than searching the display for one.
				showDetails((Table)actionSrc);
			} else
			if (actionCde.equalsIgnoreCase("selected.thddet")) { //$NON-NLS-1$
				showDetails(getTableFromSnapshotDisplay(getSnapshotDisplay()));
			}

			//Forward to public event handler method.
			DCSDatabase.this.actionPerformed(anActionEvent);
		}

		/**
		 * Details panels opened or closed inside the snapshot display need no extra handling in
		 * this frame.
		 */
		public void detailsPanelClosed(SingleDataPanel sdp) {
		}

		public void detailsPanelOpened(SingleDataPanel sdp) {
		}

		/**
		 * Snapshot callbacks that are action events run through the normal action path first;
		 * "dataTransferReady" then also updates whether the details menu item can be used.
		 */
		public void handleEvent(EventObject anEvent) {
			if (anEvent instanceof ActionEvent) {
				ActionEvent ae = (ActionEvent)anEvent;
				actionPerformed(ae);
				if(ae.getActionCommand().equalsIgnoreCase("dataTransferReady")) {
					try{
						Counter strCtr=null;
						// The locator must point at the counter table of the newest data transfer
						// before a counter can be looked up.
						stdLoc.setCounterTable(getSnapshotDisplay().getMainController().getCounterTable());
						// Only a "zos" gateway looks up EEAPP055; on other gateways strCtr stays
						// null and the details item is disabled.
						if (aSubsystem.isZosGateway()) strCtr=stdLoc.getCounter("EEAPP055"); //$NON-NLS-1$

						// The item is enabled only when EEAPP055 exists and its attribute is not
						// 215, the value showDetails also uses to skip rows.
						if (strCtr!=null && strCtr.getAttribute() != 215){
							TraceRouter.println(TraceRouter.LOCKING, TraceRouter.DETAILED, "Table is not empty... enable select...");
							((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.thddet",true); //$NON-NLS-1$
						} else {
							TraceRouter.println(TraceRouter.LOCKING, TraceRouter.DETAILED, "Nothing in table... disable select...");
							((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.thddet",false); //$NON-NLS-1$
						}
					} catch (Exception e) {
						// Any failure while reading the counter, such as a missing controller or
						// counter table, leaves the details item disabled.
						TraceRouter.println(TraceRouter.LOCKING, TraceRouter.DETAILED, "Exception: Nothing in table... disable select...");
						((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.thddet",false); //$NON-NLS-1$
					}	
				}
			}
		}

		/**
		 * Exceptions reported by the snapshot display go to the frame's public handler; unlike the
		 * private handleException, this never disposes the frame.
		 */
		public void handleException(Object source, Throwable thr) {
			DCSDatabase.this.handleExceptionPublic(thr);		
		}

		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
		 */
		public void mouseClicked(MouseEvent aEvent) {

			// If Popup-Menu is visible and a button other than the right one is pressed -> Hide Popup-Menu
			if (aEvent.getModifiers() != InputEvent.BUTTON3_MASK &&
					tablePopupMenu.isVisible()) {
				// A click with any button other than a plain right click closes an open popup
				// before the click is evaluated.
				setPopupMenuVisible(aEvent, false);
			}

			TableColumnModel columnModel = null;
			// getColumnIndexAtX returns -1 when the x position lies beyond the last column, so
			// only clicks over a column count as row clicks.
			columnModel = getTableFromSnapshotDisplay(getSnapshotDisplay()).getTable().getColumnModel();

			// Show Popup Menu if right mouse button is pressed and if a row is clicked
			if (aEvent.getModifiers() == InputEvent.BUTTON3_MASK &&
					columnModel.getColumnIndexAtX(aEvent.getX()) != -1 &&
					aEvent.getSource() instanceof JTable) {
				// The modifier check uses exact equality, so a right click with Shift or Ctrl held
				// does not open the popup.
				setPopupMenuVisible(aEvent, true);
			} else {
				setPopupMenuVisible(aEvent, false);
			}

		}

		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
		 */
		public void mouseEntered(MouseEvent anEvent) {
		}

		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
		 */
		public void mouseExited(MouseEvent aEvent) {

			// If Popup-Menu is visible and cursor is hold outside the table columns -> Hide Popup-Menu
			if (tablePopupMenu.isVisible()) {
				// Leaving the table while the popup is open closes it only if the exit point lies
				// outside all columns.
				TableColumnModel columnModel = null;
				columnModel = getTableFromSnapshotDisplay(getSnapshotDisplay()).getTable().getColumnModel();
				if (columnModel.getColumnIndexAtX(aEvent.getX()) == -1) {
					setPopupMenuVisible(aEvent, false);
				}
			}

		}

		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
		 */
		public void mousePressed(MouseEvent anEvent) {
		}

		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
		 */
		public void mouseReleased(MouseEvent anEvent) {
		}

		/**
		 * Page layout callbacks need no handling in this frame.
		 */
		public void pageLayouted(String pageId, Container cont, Counter[] counters) {		
		}
	}
	
	
	/**
	 * Snapshot display that also keeps its own copy of the last history timestamp it was given, so
	 * the frame can read back which point in time is shown.
	 */
	private class SnapshotDisplay extends CentralSnapshotDisplay {

		private static final long serialVersionUID = -5957112674397761579L;
		/**
		 * Null after a live refresh, because refreshDataEvent(ActionEvent) passes null.
		 */
		private TODCounter historyTimestamp = null;
		
		public SnapshotDisplay(Subsystem sys, String filename) {
			super(sys, filename);
		}
		
		public TODCounter getHistoryTimestamp() {
			return historyTimestamp;
		}

		/**
		 * The superclass is updated first so the display acts on the timestamp, and the local copy
		 * then mirrors it.
		 */
		@Override
		public void setHistoryTimestamp(TODCounter newTOD) {
			super.setHistoryTimestamp(newTOD);
			this.historyTimestamp = newTOD;
		}
	}

    private final static long serialVersionUID = 3734319370943883520L;

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
      "5724-F89\n" + //$NON-NLS-1$
      "5724-F90\n" + //$NON-NLS-1$
      "5655-J49\n" + //$NON-NLS-1$
      "5655-J50\n" + //$NON-NLS-1$
      "5697-H82\n\n" + //$NON-NLS-1$
      "(C) Copyright IBM Corp. " + //$NON-NLS-1$
      "1985, 2009" + //$NON-NLS-1$
      ".\n"; //$NON-NLS-1$

    /**
     * Main content panel, created lazily by getDcsDbPanel() and holding the time panel above the
     * snapshot display.
     */
    private JPanel aDcsDbPanel = null;
    private DCSDatabase.LocalEventHandler aLocalEventHandler = new DCSDatabase.LocalEventHandler();
    /**
     * Name of the data-layout file for the snapshot display; it depends on serverOS and must be
     * set before the first call to getSnapshotDisplay().
     */
    private String db2_xmlFileName = null;
    /**
     * Last details window created by showDetails(); an existing window for the same key is brought
     * to the front instead.
     */
    private DCSDbDetails dcsDbDet = null;
    /**
     * Parsed GUI XML; initMenu() and createMainPanel() read menu and popup definitions from it, so
     * loadMetaInfo() must run first.
     */
    private Root gui_rootXml;
	private String gui_xmlFileName = null;
	/**
	 * Set true only at the end of a successful initialize(); until then handleException disposes
	 * the frame.
	 */
	private boolean initialized = false;

    /**
     * Gateway qualifiers built in createMainPanel() and handed to the snapshot display on setup
     * and every refresh.
     */
    private QualifierList qualList = null;
    /**
     * Either "uwo" or "zos" for the gateway kinds handled in the constructor; it selects file
     * names, XML elements, qualifiers and titles.
     */
    private String serverOS = "uwo"; //$NON-NLS-1$
    /**
     * Created only for "zos" servers, the same case in which the mouse listener that shows it is
     * registered.
     */
    private XMLPopupMenu tablePopupMenu = null;
    /**
     * Shared by the event handler and setPopupMenuVisible to look up EEAPP055 in the current
     * counter table.
     */
    private StandardCounterLocator stdLoc = new StandardCounterLocator();
    private SnapshotDisplay snapshotDisplay = null;
	/**
	 * Subsystem info map; createMainPanel() reads "DEMO_MODE" from it and details windows receive
	 * it.
	 */
	private HashMap mSubsysInfo = null;

	/**
	 * Constructor which should be used.
	 *
	 */
	public DCSDatabase(DCSDatabaseFrameKey frameKey, Subsystem newSubsystem, HashMap subsysInfo) {
		// The function key is set after super() because it depends on the server kind read below.
		super(frameKey.getParent(), frameKey, newSubsystem, "");
		// With no subsystem info, serverOS keeps its default "uwo" and the frame key's function is
		// not changed.
		if (subsysInfo != null) {
			// The OS value is lowercased first, so "GATEWAY_ZOS" matches the same way as
			// "gateway_zos".
			serverOS = NLSUtilities.toLowerCase((String)subsysInfo.get("PMSERVER_OS")); //$NON-NLS-1$
			// "gateway" maps to "uwo" and "gateway_zos" to "zos"; any other value stays in
			// lowercase as it was read.
			if (serverOS.equalsIgnoreCase("gateway")) { //$NON-NLS-1$
				serverOS = "uwo"; //$NON-NLS-1$
				frameKey.setFunction("uwo_DcsSummary"); //$NON-NLS-1$
			} else if (serverOS.equalsIgnoreCase("gateway_zos")) { //$NON-NLS-1$
				serverOS = "zos"; //$NON-NLS-1$
				frameKey.setFunction("DcsSummary"); //$NON-NLS-1$
			}
		}
		
		// For example serverOS "zos" gives "db2_zos_dcs_sum".
		db2_xmlFileName = new StringBuilder().append("db2_").append(serverOS).append("_dcs_sum").toString(); //$NON-NLS-1$ //$NON-NLS-2$
		gui_xmlFileName = new StringBuilder().append("gui_dcs_sum").toString(); //$NON-NLS-1$

		// aSubsystem must be set before initialize(), because the lazily created snapshot display
		// and the window title read it.
		aSubsystem = newSubsystem;
		mSubsysInfo = subsysInfo;
		setSystemInfo(subsysInfo);

		// Everything else, including a failed setup that disposes the frame, happens inside
		// initialize().
		initialize();
	}

	/**
	 * Creates the main panel with different layout information.
	 *
	 */
	private void createMainPanel() {
		// Builds the gateway qualifiers and lays out the panel; any failure goes to
		// handleException, which disposes the frame while it is still uninitialized.
		try {
			// In demo mode, or when serverOS is neither "uwo" nor "zos", the list stays empty and
			// the display runs without qualifiers.
			qualList = new QualifierList();

		    if (!((Boolean)mSubsysInfo.get("DEMO_MODE")).booleanValue() && //$NON-NLS-1$
		    	serverOS.equalsIgnoreCase("uwo")) { //$NON-NLS-1$
				// A "uwo" gateway is qualified by one counter, DCR_GWIPHOST, with the gateway name
				// in upper case.
				Counter countGateway = getSnapshotDisplay().getMainController().getCounterTemplate("DCR_GWIPHOST"); //$NON-NLS-1$
				
		    	Counter qualGateway = new StringCounter(countGateway,
		    			NLSUtilities.toUpperCase(aSubsystem.getGatewayName()));
		    	qualList.add(qualGateway);

		    } else if (!((Boolean)mSubsysInfo.get("DEMO_MODE")).booleanValue() && //$NON-NLS-1$
		    			serverOS.equalsIgnoreCase("zos")) { //$NON-NLS-1$

		    	// Add gateway IP address, application name and instance name to the qualifiers
		    	String gwappipValue = aSubsystem.getXMLElement().getAttribute("gwipaddress");
		    	String gwappnamValue = aSubsystem.getXMLElement().getAttribute("gwname");
		    	String gwappinaValue = aSubsystem.getXMLElement().getAttribute("serverinstname");
		    	
		    	// Pad each qualifier value with blanks to 15 characters
		    	for (int i=gwappipValue.length(); i < 15; i++) {
		    		gwappipValue = gwappipValue.concat(" "); //$NON-NLS-1$
		    	}
		    	for (int i=gwappnamValue.length(); i < 15; i++) {
		    		gwappnamValue = gwappnamValue.concat(" "); //$NON-NLS-1$
		    	}
		    	for (int i=gwappinaValue.length(); i < 15; i++) {
		    		gwappinaValue = gwappinaValue.concat(" "); //$NON-NLS-1$
		    	}
		    	
				// Each template counter supplies the type and identity for a string counter that
				// carries the padded value.
				Counter countGateway = getSnapshotDisplay().getMainController().getCounterTemplate("GWAPPIP"); //$NON-NLS-1$
				Counter qualGateway = new StringCounter(countGateway, gwappipValue);
				Counter countGateway2 = getSnapshotDisplay().getMainController().getCounterTemplate("GWAPPNAM"); //$NON-NLS-1$
				Counter qualGateway2 = new StringCounter(countGateway2, gwappnamValue);
				Counter countGateway3 = getSnapshotDisplay().getMainController().getCounterTemplate("GWAPPINA"); //$NON-NLS-1$
				Counter qualGateway3 = new StringCounter(countGateway3, gwappinaValue);
				
		    	// All three qualifiers are added, so the display filters on IP address, name and
		    	// instance together.
		    	qualList.add(qualGateway);
		    	qualList.add(qualGateway2);
		    	qualList.add(qualGateway3);
		    }

			// The time panel fills row 1 horizontally with no vertical weight, so it keeps its
			// height when the window grows.
			GridBagConstraints conPTimes = new GridBagConstraints();
			conPTimes.gridx = 1;
			conPTimes.gridy = 1;
			conPTimes.fill = GridBagConstraints.HORIZONTAL;
			conPTimes.anchor = GridBagConstraints.EAST;
			conPTimes.weightx = 1.0;
			conPTimes.weighty = 0.0;
			conPTimes.ipady = 0;
			conPTimes.insets = new Insets(5,10,0,10);
			// pTimes is used from the superclass; it must exist before createMainPanel() runs.
			getDcsDbPanel().add(pTimes, conPTimes);

			// The snapshot display sits below in row 2, spans two columns and takes all extra
			// space in both directions.
			GridBagConstraints conTable = new GridBagConstraints();
			conTable.gridx = 1;
			conTable.gridy = 2;
			conTable.fill = GridBagConstraints.BOTH;
			conTable.anchor = GridBagConstraints.NORTHWEST;
			conTable.weightx = 1.0;
			conTable.weighty = 1.0;
			conTable.gridwidth = 2;
			conTable.insets = new Insets(5,10,0,10);
			getDcsDbPanel().add(getSnapshotDisplay(), conTable);
			
			// Only a "zos" server gets a table popup menu, read from the first child of the
			// "zos_DcsSummaryPopupMenu" element.
			if (serverOS.equalsIgnoreCase("zos")) { //$NON-NLS-1$
				Element popup = (Element)((Element)gui_rootXml.getElementsByTagName(new StringBuilder().append(serverOS).append("_DcsSummaryPopupMenu").toString()).next()).getChildAt(0); //$NON-NLS-1$
	        
	            try {
	                // Popup actions go to the same handler as menu actions, so "selected.thddet"
	                // from the popup opens details too.
	                tablePopupMenu = new XMLPopupMenu(popup);
	                tablePopupMenu.addActionListener(aLocalEventHandler);
	                tablePopupMenu.setSelectionModel(new DefaultSingleSelectionModel());
	                // A single-selection model with index 1 preselected.
	                tablePopupMenu.getSelectionModel().setSelectedIndex(1);
	            } catch (Exception excp) {
	                handleException(excp);
	            }
			}
		} catch (Throwable aExcep) {
			// Throwable is caught so that layout errors also reach handleException.
			handleException(aExcep);
		}
		// Validation runs after a failure too, so whatever was added is laid out.
		getDcsDbPanel().validate();
	}

	/**
	 * Clean up all resources.
	 *
	 */
	@Override
	public void dispose() {

		// Nothing to clean up without a frame key.
		if (getFrameKey() == null) return;
	    
		// The refresh rate is stored under the frame's function and "AutoRefreshKey"; initialize()
		// reads it back on the next open.
		if( getSnapshotToolBar() != null &&
			getSnapshotToolBar().getRefreshRateValue() != null) {
				PersistenceHandler.setPersistentObject(
			    ((DCSDatabaseFrameKey)getFrameKey()).getFunction(),
			    "AutoRefreshKey", //$NON-NLS-1$
			    getSnapshotToolBar().getRefreshRateValue());
			}
		
		// Save information about display of Status Line objects
		if (getStatusLine() != null) {			
			// The stored value records whether status-line object 4 is visible, under
			// "view.custcol" plus the frame's persistency key, for example "view.custcol" followed
			// by the key text.
			if (getStatusLine().isObjectVisible(4) ||
		       !getStatusLine().isObjectVisible(4)) {
				
				PersistenceHandler.setPersistentObject(
						((DCSDatabaseFrameKey)getFrameKey()).getFunction(),
						new StringBuilder().append("view.custcol").append(getFrameKey().getPersistencyKey()).toString(), //$NON-NLS-1$
				        getStatusLine().isObjectVisible(4)? "yes"  //$NON-NLS-1$
				        		 							   	                           : "no");		     //$NON-NLS-1$
		     }
		}
	    
	    // The listener is removed before the display is torn down, so no action reaches this frame
	    // while it shuts down.
	    removeActionListener(aLocalEventHandler);
	    if (autoRefresh) {
	    	deactivateAutoRefresh();
	    }
	    // The layout engine is released only when a controller exists; getSnapshotDisplay()
	    // creates the display if none exists yet.
	    if (getSnapshotDisplay().getMainController() != null){
	    	getSnapshotDisplay().getMainController().getLayoutEngine().dispose();
	    }	    
	    // The wait pointer is reset in case dispose runs while showDetails had it set.
	    setWaitMousePointer(false);
	    super.dispose();
	}

	/**
	 * This method initializes aDcsDbPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getDcsDbPanel() {
		// The panel is created on first use, so createMainPanel() and initialize() share one
		// instance.
		if(aDcsDbPanel == null) {
			try {
				aDcsDbPanel = new JPanel();
				aDcsDbPanel.setName("aDcsDbPanel"); //$NON-NLS-1$
				// The GridBagLayout set below is the one in effect; the bounds are replaced by the
				// layout of the content pane.
				aDcsDbPanel.setLayout(null);
				aDcsDbPanel.setBounds(640, 123, 160, 120);
				aDcsDbPanel.setLayout(new GridBagLayout());
				aDcsDbPanel.setPreferredSize(new Dimension(800, 600));
			} catch(Throwable aExcep) {
				handleException(aExcep);
			}
		}
		// Can return null if creation threw, in which case handleException has already run.
		return aDcsDbPanel;
	}

	@Override
	public CommonISPrintPanels getPrintablePanels() {

		CommonISPrintPanels printObj = null;
		// Printing uses the panels supplied by the snapshot display.
		printObj = getSnapshotDisplay().getPrintablePanels();

		return printObj;
	}

	@Override
	public CentralSnapshotDisplay getSnapshotDisplay() {

		// Created lazily so db2_xmlFileName and aSubsystem, both set in the constructor, are in
		// place first.
		if (snapshotDisplay == null) {
			snapshotDisplay = new SnapshotDisplay(aSubsystem, db2_xmlFileName);
			// The callback registration is what lets "dataTransferReady" events reach the local
			// handler.
			snapshotDisplay.registerCallback(aLocalEventHandler);
		}

		return snapshotDisplay;
	}
	/**
	 * Searches the component tree depth-first and returns the first Table found, in component
	 * order, or null when there is none.
	 */
	public Table getTableFromSnapshotDisplay(Container parentComp) {
		
		boolean found = false;
		Table retCode = null;
	    
		// The loop stops as soon as a nested search finds a table, so later siblings are not
		// searched.
		for(int i=0;!found && (i<parentComp.getComponentCount());i++) {
			Component myCompon = parentComp.getComponent(i);
			if (myCompon!=null) {
				// A Table is checked before Container, so the search does not descend into the
				// table itself.
				if (myCompon instanceof com.ibm.db2pm.services.gui.engine.elements.Table) {
					retCode = (com.ibm.db2pm.services.gui.engine.elements.Table)myCompon;
					found = true;
				} else if (myCompon instanceof Container) {
					retCode = getTableFromSnapshotDisplay((Container)myCompon);
					if (retCode != null) found=true;
				}
			}
		}
		return retCode;
	}

	/**
	 * Handle Exception. If we were called and not initialized 
	 * the window was not able to fully initialize.
	 * 
	 */
	private void handleException(Throwable exception) {

		// The error is shown first; a frame that never finished initialize() is then disposed so
		// no half-built window stays open.
		super.handleExceptionPublic(exception);
		if (!initialized) dispose();
	}

    /**
     * Connects part objects; there is nothing to connect.
     * @throws Exception
     */
    private void initConnections() throws Exception {
    }

    /**
     * Initialize the applications main window
     * 
     */
    private void initialize() {
        // Loading the GUI XML first is required because the menu and popup builders read
        // gui_rootXml.
        try {

            //Load meta information from xml-file
            loadMetaInfo();
            // The window name depends on the server kind: "uwo_DcsSummary" for "uwo" and
            // "DcsSummary" for "zos".
            if (serverOS.equalsIgnoreCase("uwo")) { //$NON-NLS-1$
            	// set the name for a standalone Gateway
            	setName("uwo_DcsSummary"); //$NON-NLS-1$
            	
            } else if (serverOS.equalsIgnoreCase("zos")) { //$NON-NLS-1$
            	// set the name for a zos Gateway
            	setName("DcsSummary"); //$NON-NLS-1$
            }
            
            //Initialize part objects, listeners and connections
            initConnections();

        } catch (Throwable aExcep) {
            // Failures here dispose the frame, since initialized is still false, but the remaining
            // steps below still run.
            handleException (aExcep);
        }

        // Set Window-Title
		if (serverOS.equalsIgnoreCase("zos")) { //$NON-NLS-1$
			// The title is the subsystem's logic name followed by the text for the server kind;
			// any other serverOS leaves the title unset.
			setTitle(new StringBuilder().append(this.aSubsystem.getLogicName())
					.append(NLS_GATEWAY.DCSDATABASESZOS_TITLE).toString());
		} else if (serverOS.equalsIgnoreCase("uwo")) //$NON-NLS-1$
			setTitle(new StringBuilder().append(this.aSubsystem.getLogicName())
					.append(NLS_GATEWAY.DCSDATABASESUWO_TITLE).toString());
		
        // Set behavior for closing operation
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		//Set visibility of status line
		setStatusLineVisible(true);

		//Set default position for this window
		Rectangle r = new Rectangle (50, 50, 1024, 600);
		// Default window bounds: position 50,50 with size 1024 by 600.
		setDefaultBounds(r);

		setIconImage("threads16.gif");

		// The steps below must run in this order: menu and panel need the GUI XML, and the display
		// needs the qualifiers that createMainPanel() builds.
		try {			
			// Set back reference on SystemInfo 
			setSystemInfo(mSubsysInfo);

			//Create objects which change the GUI look and feel
			initToolBar();
			initMenu();

			//Create the main panel and layout it.
			createMainPanel();

			// setupFrame() runs after the menu and toolbar exist, so it can place them.
			setupFrame();
			
			// prepare list of end user qualifiers
			getSnapshotDisplay().setQualifierList(qualList);
			getSnapshotDisplay().setupDisplay();
			// handleOpenEvent(false) starts the display's first load once setup is done.
			getSnapshotDisplay().handleOpenEvent(false);
			// The layout engine uses the frame's persistency key, the same key used for the
			// customized-column setting.
			getSnapshotDisplay().getMainController().getLayoutEngine().setPersistenceKey(getFrameKey().getPersistencyKey());
			
		    addActionListener(aLocalEventHandler );

		    // Get Autorefresh Value from persistence
		    if (((DCSDatabaseFrameKey)getFrameKey()).getFunction() != null) {
				// Saved settings are restored only when the frame key has a function, which the
				// constructor sets for the gateway kinds it maps.
				String autorefresh = (String) PersistenceHandler.getPersistentObject(
					((DCSDatabaseFrameKey)getFrameKey()).getFunction(), "AutoRefreshKey"); //$NON-NLS-1$
				// An empty or missing stored rate leaves the toolbar's default rate.
				if (autorefresh != null && autorefresh.length() > 0)
					getSnapshotToolBar().setRefreshRateValue(autorefresh);

				
				// Get persistence for customized columns
				
				String stateCustcol = (String)PersistenceHandler.getPersistentObject(
			                    	((DCSDatabaseFrameKey)getFrameKey()).getFunction(),
				                    new StringBuilder().append("view.custcol").append(getFrameKey().getPersistencyKey()).toString()); //$NON-NLS-1$
				               
				// Only a stored "yes" shows status-line object 4; "no" or a missing value leaves
				// it hidden.
				if (stateCustcol != null && stateCustcol.equalsIgnoreCase("yes")) { //$NON-NLS-1$
					getStatusLine().addObject(4);
				}   				
		    }
		    
		    // The panel is added to the content pane only after it has been fully built.
		    getContentPane().add(getDcsDbPanel());

            // A "zos" gateway that is not active shows message 7000 as a warning, without its own
            // thread, but the window still opens.
            if (this.aSubsystem.isZosGateway() && !aSubsystem.isGatewayActive()) {
	            MessageBox msgBox = new MessageBox (this);
				msgBox.setThreadLess(true);
				msgBox.showMessageBox(7000, MessageBox.ICON_WARNING);
            }
            
            // The mouse listener that drives the popup is attached only for "zos" gateways,
            // matching where tablePopupMenu exists.
            if (this.aSubsystem.isZosGateway()) { 
           		getTableFromSnapshotDisplay(getSnapshotDisplay()).getTable().addMouseListener(aLocalEventHandler);
        	}
            
			// Reached only when every step succeeded; from now on errors are reported without
			// disposing the frame.
			initialized = true;

		} catch (Throwable aExcep) {
			// Any failure before this point disposes the frame through handleException.
			handleException(aExcep);
		}
	}

	/**
	 * Build the Menu Object for this frame
	 * 
	 */
	private void initMenu() {		
        // Uses the first "MenuBar" inside the first element named serverOS plus "_DcsSummaryMenu",
        // for example "zos_DcsSummaryMenu".
        buildMenuBar(((Element)gui_rootXml.getElementsByTagName(new StringBuilder().append(serverOS).append("_DcsSummaryMenu").toString()).next()) //$NON-NLS-1$
        				.getElementsByTagName("MenuBar").next()); //$NON-NLS-1$
	}

	/**
	 * Build the ToolBar Object for this frame
	 * 
	 */
	private void initToolBar() {
		// Default toolbar, with false passed to buildDefaultToolBar; its refresh rate and history
		// selection are read later.
		buildDefaultToolBar(false);
	}

    /**
     * Gets the meta info file of this GUI.
     */
    private void loadMetaInfo() throws Throwable {
      // Loads "gui_dcs_sum", which holds the menu and popup definitions for both server kinds.
      gui_rootXml = XMLHandler.load(gui_xmlFileName);
    }	

	/**
	 * Live refresh: a null history timestamp asks the display for current data.
	 */
	@Override
	public void refreshDataEvent(ActionEvent aEvent) {
		try {
			// Any GWAPPAID qualifier is dropped first, so only the gateway qualifiers from
			// createMainPanel() filter the summary.
			if (qualList.getCounter("GWAPPAID") != null) { //$NON-NLS-1$
				qualList.remove("GWAPPAID"); //$NON-NLS-1$
			}
			getSnapshotDisplay().setQualifierList(qualList);
			getSnapshotDisplay().setHistoryTimestamp(null);
			getSnapshotDisplay().refresh();			
		} catch (Throwable aExcep) {
			handleException(aExcep);
		}
	}

	/**
	 * History refresh: the same steps as the live refresh, but with the timestamp chosen in the
	 * toolbar.
	 */
	@Override
	public void refreshDataEvent(TODCounter selected) {
		try {
			if (qualList.getCounter("GWAPPAID") != null) { //$NON-NLS-1$
				qualList.remove("GWAPPAID"); //$NON-NLS-1$
			}
			getSnapshotDisplay().setQualifierList(qualList);
			getSnapshotDisplay().setHistoryTimestamp(selected);
			getSnapshotDisplay().refresh();
		} catch (Throwable aExcep) {
			handleException(aExcep);
		}
	}
	
	/**
	 * Opens, or brings to the front, the details window for the first selected row; it returns
	 * without doing anything in each skip case below.
	 */
	protected void showDetails(Table dcsTable) {
		
		// Details are never shown for a standalone gateway.
		if (this.aSubsystem.isGateway())   return;  // Hide this menu on a standalone gateway
		if (dcsTable == null)              return;
		Hashtable selectedRow = dcsTable.getFirstSelectedHashRow();
		if (selectedRow == null)           return;

		// Rows without an EEAPP001 counter are not opened.
		if (selectedRow.get("EEAPP001") == null)
			return;
		
		if (!isInDemoMode() && aSubsystem.isZosGateway()) {
			// On a live "zos" gateway, a row whose EEAPP001 reads "N/P CTRL", or whose four key
			// counters all have attribute 215, is not opened.
			if ((((Counter)selectedRow.get("EEAPP001")).toString()).equalsIgnoreCase("N/P CTRL") || 
					(((Counter)selectedRow.get("EEAPP001")).getAttribute() == 215 &&
					((Counter)selectedRow.get("EEAPP002")).getAttribute() == 215 &&
					((Counter)selectedRow.get("EEAPP008")).getAttribute() == 215 &&
					((Counter)selectedRow.get("EEAPP055")).getAttribute() == 215))
				return;
		}

		// The wait pointer stays on while the details window is found or built; dispose also
		// resets it.
		setWaitMousePointer(true);

		// The key is built from subsystem name, user, parent frame and, for "zos", the application
		// handle, so each selected connection gets its own details window.
		DCSDbDetailsFrameKey dcsDetFrameKey = new DCSDbDetailsFrameKey();

		dcsDetFrameKey.setSubsystem(aSubsystem.getLogicName());
		dcsDetFrameKey.setUser(aSubsystem.getUserID());
		dcsDetFrameKey.setParent(getParentFrame());
	
		// Use EEAPP055 as application handle, or EEAPP046 when EEAPP055 is not available
		if (aSubsystem.isZosGateway())
	          if (((Counter)selectedRow.get("EEAPP055")).getAttribute() != 215)    			
	    		  dcsDetFrameKey.setApplHandle(((StringCounter)selectedRow.get("EEAPP055")));
	          else dcsDetFrameKey.setApplHandle(((StringCounter)selectedRow.get("EEAPP046")));
	
		// getFrame returns an already open window for an equal key, in which case it is restored
		// and raised instead of built again.
		PMFrame window = getFrame(dcsDetFrameKey);
		if (window == null) { // does not exist, create a frame of it
	
			// The details window gets the toolbar's timestamp only when history is selected; null
			// means it shows current data.
			TODCounter currentTOD = getSnapshotToolBar().getCurrentSelected();
			if (!getSnapshotToolBar().isHistorySelected())
				currentTOD = null;
	
			// The details window receives the row's counters and the same qualifier list, so it
			// reads data for the same gateway.
			dcsDbDet = new DCSDbDetails(dcsDetFrameKey, aSubsystem, selectedRow, currentTOD, mSubsysInfo, qualList);
			dcsDbDet.setVisible(true);
		} else {
			// A minimized window is restored to its normal state before being raised.
			window.setState(Frame.NORMAL);
			window.toFront();
		}
		setWaitMousePointer(false);
	}	

	/**
	 * Show or hide PopupMenu
	 * 
	 * @param aEvent
	 * @param show
	 */
	private void setPopupMenuVisible(MouseEvent aEvent, boolean show) {
		
		// Show Popup Menu
		if (show) {
			// Disable menu items if the table is empty
							
			try{
				// Before showing the popup, the details item is enabled only for a "zos" gateway
				// whose EEAPP055 counter exists and has an attribute other than 215, the same rule
				// the data-transfer callback applies to the menu bar.
				Counter strCtr=null;
				stdLoc.setCounterTable(getSnapshotDisplay().getMainController().getCounterTable());
				// For other server kinds strCtr stays null, so the item is disabled.
				if (aSubsystem.isZosGateway()) strCtr=stdLoc.getCounter("EEAPP055"); //$NON-NLS-1$

				if (strCtr!=null && strCtr.getAttribute() != 215){
					TraceRouter.println(TraceRouter.THREAD, TraceRouter.DETAILED, "Table is not empty... enable popup...");
					tablePopupMenu.setEnabledMenuItem("selected.thddet",true); //$NON-NLS-1$
				} else {
					TraceRouter.println(TraceRouter.THREAD, TraceRouter.DETAILED, "Nothing in table... disable popup...");
					tablePopupMenu.setEnabledMenuItem("selected.thddet",false); //$NON-NLS-1$
				}
			} catch (Exception e) {
				// A failed lookup, for example when no counter table is loaded yet, leaves the
				// item disabled but still shows the popup.
				TraceRouter.println(TraceRouter.THREAD, TraceRouter.DETAILED, "Exception: Nothing in table... disable popup...");
				tablePopupMenu.setEnabledMenuItem("selected.thddet",false); //$NON-NLS-1$
			}	
			// Show popup menu
			tablePopupMenu.show(aEvent.getComponent(), aEvent.getX(), aEvent.getY());
		} else {
			// Hide popup menu
			tablePopupMenu.setVisible(show);
		}
	}
}

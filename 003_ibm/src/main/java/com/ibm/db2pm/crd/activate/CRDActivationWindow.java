/*
 * Shows the trace-collection slots of one subsystem in an eight-row table and lets the user choose
 * a configuration per slot and then activate, deactivate, release, inspect or configure it.
 * showWindow creates or reuses the frame, and setupActivationWindow stores the subsystem before
 * initialize loads the XML menu definitions and the configuration manager, builds the panel and
 * table, reads slot data from the session pool's "CRD INFORMATION" list into CRDSlot models and
 * fills the rows. User commands arrive in actionPerformed, which sets the wait pointer and clears
 * functionAllowed around each operation, then refreshes rows and button states. Slot property
 * changes and configuration-manager events come back through propertyChange and actionPerformed
 * into updateRow and updateDropDownContents. Row index, array index in iSlotModels,
 * cellEditableMatrix and slotCfgNames all equal slot number minus one, and one locked session is
 * held until dispose.
 */
package com.ibm.db2pm.crd.activate;

import com.ibm.db2pm.crd.config.CRDConfigWindow;
import com.ibm.db2pm.crd.model.CRDConfiguration;
import com.ibm.db2pm.crd.model.CRDConfigurationManager;
import com.ibm.db2pm.crd.model.CRDConst;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SimpleUIDModel;
import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultSingleSelectionModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The frame is its own listener for menu, toolbar and popup commands, table mouse clicks, combo
 * box items, slot property changes and row selection, so every event path ends in this class.
 */
public class CRDActivationWindow extends CommonPMFrame implements ActionListener, ItemListener, MouseListener,
		CRDConst, PropertyChangeListener, ListSelectionListener {

	/**
	 * One bundle shared by all instances supplies every column header, tooltip and message text
	 * used below.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	/**
	 * Becomes true only when createSlots finished without an early dispose; until then
	 * componentShown disposes the frame and propertyChange ignores slot events.
	 */
	private boolean initialized = false;
	private CRDConfigurationManager confManager = null;
	private SimpleTableModel slotModel = null;
	private JTable actTable = null;
	private JScrollPane tableScrollPane = null;
	/**
	 * Eight rows by seven columns matching the table; only column 3, the configuration name, ever
	 * becomes editable, and updateRow switches it per row by slot status.
	 */
	private boolean[][] cellEditableMatrix = null;
	/**
	 * Entry i holds the model for slot number i + 1; entries stay null when the host reports fewer
	 * than eight slots, and the loops below stop or skip at null.
	 */
	private CRDSlot[] iSlotModels = null;
	/**
	 * Configuration name applied to the rows by fillTable when it is neither null nor empty; it is
	 * read only during initialize, so it must be set before that.
	 */
	private String iCommonConfigName = null;
	private Subsystem aSubsystem = null;
	private JPanel mainPanel = null;
	/**
	 * Locked from the subsystem's session pool on first use by getSession, handed to every new
	 * CRDSlot and given back to the pool in dispose.
	 */
	private Session aSession = null;
	/**
	 * Name of the configuration last activated per row, written by showActivationDialog and reset
	 * to "" by releaseSlot; updateRow shows it in preference to the first drop-down entry.
	 */
	private String[] slotCfgNames = new String[8];
	private TableColumn confColumn = null;
	private JComboBox cBConf = null;
	private DefaultComboBoxModel cBConfModel = null;
	/**
	 * XML definition from which createMainPanel reads the menu bar and popup menu.
	 */
	private Root rootXml = null;

	/**
	 * Set by showWindow when the system property debug.component equals CRD; it lets initialize
	 * continue when no slot is configured and lets getSession skip locking for the test subsystem.
	 */
	private boolean debugMode = false;
	/**
	 * Cleared while a user command runs and set back afterwards; handleException and refreshSlots
	 * also reset it so a failure cannot leave it false.
	 */
	private boolean functionAllowed = true;
	/**
	 * Makes dispose run its cleanup only once, because initialize, the component listener and
	 * callers may all call it.
	 */
	private boolean disposed = false;

	private JLabel confColumnHdr = null;
	private XMLPopupMenu activateTabPopup = null;
	/**
	 * Help id placed on the frame key of each slot status window.
	 */
	public static final String CRDSTSHLP = "crdst";

	/**
	 * Does not call initialize; the window stays empty until setupActivationWindow supplies a
	 * subsystem.
	 */
	public CRDActivationWindow() {
		super();
	}

	/**
	 * Used by showWindow; like the no-argument constructor it defers initialize so the subsystem
	 * can be set first.
	 */
	public CRDActivationWindow(FrameKey uniqueKey) {
		super(uniqueKey);
	}

	/**
	 * Calls initialize at once while aSubsystem is still null, so the title has no subsystem name
	 * and createSlots queries nothing from the host.
	 */
	public CRDActivationWindow(PMFrame parent, FrameKey uniqueKey) {
		super(parent, uniqueKey);
		initialize();
	}

	public CRDActivationWindow(PMFrame parent, FrameKey uniqueKey, String title) {
		super(parent, uniqueKey, title);
		initialize();
	}

	/**
	 * Routes every command the window receives: table "open", configuration and manager events
	 * that change names or datasets, refresh requests, and the five slot actions from menu bar,
	 * toolbar or popup; anything else goes to CommonPMFrame.
	 */
	public void actionPerformed(ActionEvent aEvent) {
		// A JTable "open" command runs the same action as a double click on a slot.
		if (aEvent.getSource() instanceof JTable) {
			String command = aEvent.getActionCommand();
			if (command.equals("open")) {
				defaultSlotAction();
			}
		}
		// Collects whether any manager event below requires reloading the configuration file and
		// the drop-down names.
		boolean updateDD = false;
		// A configuration event whose command ends in ":datasetname" only re-reads slot data from
		// the host and stops here, without touching the drop-down.
		if (aEvent.getSource() instanceof CRDConfiguration) {
			String command = aEvent.getActionCommand();
			command.substring(command.lastIndexOf(":"));
			if (command.substring(command.lastIndexOf(":")).equals(":datasetname")) {
				updateDatasetNames();
				return;
			}
		}
		// Manager commands may arrive with a prefix; only the part from the last colon is
		// compared, so "x:storeconfiguration" also triggers a reload.
		if (aEvent.getSource() instanceof CRDConfigurationManager) {
			if (aEvent.getActionCommand().substring(aEvent.getActionCommand().lastIndexOf(":"))
					.equals(":storeconfiguration")) {
				updateDD = true;
			}
		}
		// Unprefixed manager commands that also change the available names or datasets;
		// lastIndexOf returns -1 for them, which is why they are compared whole here.
		if (aEvent.getSource() instanceof CRDConfigurationManager) {
			String command = aEvent.getActionCommand();
			if (command.equals("removeconfiguration")) {
				updateDD = true;
			}
			if (command.equals("datasetname") || command.equals("name")) {
				updateDD = true;
			}
			if (command.equals("storeconfiguration")) {
				updateDD = true;
			}
		}
		// Reloading rebuilds confManager from file and rewrites the drop-down entries and affected
		// rows.
		if (updateDD) {
			try {
				updateDropDownContents();
			} catch (Exception e) {
				handleException(e);
			}
		}
		// Because && binds tighter than ||, this is true for a refresh command from the menu bar
		// or toolbar, or for an "ok" command from a CRDActivationDialog; both reload all slots and
		// the drop-down.
		if (((aEvent.getSource() instanceof XMLMenuBar) || (aEvent.getSource() instanceof JToolBar))
				&& (aEvent.getActionCommand().equals("toolbar.refresh")
						|| aEvent.getActionCommand().equals("view.refresh"))
				|| (aEvent.getSource() instanceof com.ibm.db2pm.crd.activate.CRDActivationDialog)
						&& aEvent.getActionCommand().equalsIgnoreCase("ok")) {
			// refreshSlots handles its own errors except the no-slot exception, and before
			// rethrowing that it already restores the pointer and functionAllowed itself.
			setWaitMousePointer(true);
			functionAllowed = false;
			refreshSlots(true);
			functionAllowed = true;
			setWaitMousePointer(false);
		} else if ((aEvent.getSource() instanceof XMLMenuBar) || (aEvent.getSource() instanceof JToolBar)
				|| aEvent.getSource() instanceof JMenuItem) {
			if (aEvent.getActionCommand().equals("toolbar.activate")
					|| aEvent.getActionCommand().equals("selected.activate")) {
				setWaitMousePointer(true);
				functionAllowed = false;
				try {
					showActivationDialog();
				} catch (Throwable exp) {
					handleException(exp);
				}
				functionAllowed = true;
				setWaitMousePointer(false);
			} else if (aEvent.getActionCommand().equals("toolbar.deactivate")
					|| aEvent.getActionCommand().equals("selected.deactivate")) {
				setWaitMousePointer(true);
				functionAllowed = false;
				try {
					// A full reload follows so the new host status, buttons and drop-down all
					// reflect the stopped slot.
					deactivateSlot();
					refreshSlots(true);
				} catch (Throwable exp) {
					handleException(exp);
				}
				functionAllowed = true;
				setWaitMousePointer(false);
			} else if (aEvent.getActionCommand().equals("toolbar.release")
					|| aEvent.getActionCommand().equals("selected.release")) {
				setWaitMousePointer(true);
				functionAllowed = false;
				try {
					// After a release the drop-down names are unchanged, so the refresh skips
					// reloading the configuration file.
					releaseSlot();
					refreshSlots(false);
				} catch (Throwable exp) {
					handleException(exp);
				}
				functionAllowed = true;
				setWaitMousePointer(false);
			} else if (aEvent.getActionCommand().equals("toolbar.status")
					|| aEvent.getActionCommand().equals("selected.status")) {
				setWaitMousePointer(true);
				functionAllowed = false;
				try {
					showSlotStatusDialog();
				} catch (Throwable exp) {
					handleException(exp);
				}
				functionAllowed = true;
				setWaitMousePointer(false);
			} else if (aEvent.getActionCommand().equals("toolbar.configure")
					|| aEvent.getActionCommand().equals("selected.configure")) {
				setWaitMousePointer(true);
				functionAllowed = false;
				try {
					showSelectedConfiguration();
				} catch (Throwable exp) {
					handleException(exp);
				}
				functionAllowed = true;
				setWaitMousePointer(false);
			} else {
				// Commands from these sources that are not slot actions, such as "toolbar.help",
				// are left to CommonPMFrame.
				super.actionPerformed(aEvent);
			}
		} else {
			super.actionPerformed(aEvent);
		}
	}

	/**
	 * A right click opens the popup at the click point; any other click hides it.
	 */
	public void mouseClicked(MouseEvent aEvent) {
		if (!SwingUtilities.isRightMouseButton(aEvent)) {
			setPopUpMenuVisible(aEvent, false);
		} else {
			setPopUpMenuVisible(aEvent, true);
		}
	}

	public void mouseEntered(MouseEvent aEvent) {
	}

	public void mouseExited(MouseEvent aEvent) {
	}

	public void mousePressed(MouseEvent aEvent) {
	}

	public void mouseReleased(MouseEvent aEvent) {
	}

	/**
	 * Keeps a usable row selected: when nothing is selected, or the selected slot has status 101
	 * or 110, the selection moves to the first other slot; for example a selection on row 0 with
	 * status 110 and row 1 with status 109 moves to row 1.
	 */
	private void checkRowSelection() throws Exception {
		boolean selectFirstAvailable = false;
		if (actTable.getSelectedRowCount() > 0) {
			// getSelectedRow indexes iSlotModels directly, which relies on table rows staying in
			// slot order.
			int status = iSlotModels[actTable.getSelectedRow()].getStatus();
			if ((status == 101) || (status == 110)) {
				selectFirstAvailable = true;
			}
		} else {
			selectFirstAvailable = true;
		}
		if (selectFirstAvailable) {
			selectFirstAvailableRow();
		}
	}

	/**
	 * Turns a host status code into the display text; 110 is shown as "N/A" and any code outside
	 * 101 to 110 as "?". The texts come from constants of CRDSlotStatusWindow.
	 */
	private String confSlotStatus(int status) {
		String statusText = null;
		switch (status) {
		case 101: {
			statusText = CRDSlotStatusWindow.TEXT_INUSEBYOTHER;
			break;
		}
		case 102: {
			statusText = CRDSlotStatusWindow.TEXT_COLLECTING;
			break;
		}
		case 103: {
			statusText = CRDSlotStatusWindow.TEXT_FAILEDTOSTARTCOLLECTION;
			break;
		}
		case 104: {
			statusText = CRDSlotStatusWindow.TEXT_WAITINGFORSTARTCONDITION;
			break;
		}
		case 105: {
			statusText = CRDSlotStatusWindow.TEXT_TERMINATINGCOLLECTION;
			break;
		}
		case 106: {
			statusText = CRDSlotStatusWindow.TEXT_FAILEDTOALLOCATEDATASET;
			break;
		}
		case 107: {
			statusText = CRDSlotStatusWindow.TEXT_INUSEBYME;
			break;
		}
		case 108: {
			statusText = CRDSlotStatusWindow.TEXT_COLLECTIONTERMINATED;
			break;
		}
		case 109: {
			statusText = CRDSlotStatusWindow.TEXT_NOTSTARTED;
			break;
		}
		case 110: {
			statusText = "N/A";
			break;
		}
		default: {
			statusText = "?";
		}
		}
		return statusText;
	}

	/**
	 * Builds menu bar, toolbar, status line, the header label above the slot table and the popup
	 * menu; it also creates actTable through getSPTable, which createTable needs afterwards.
	 */
	private void createMainPanel() {
		mainPanel = new JPanel();
		mainPanel.setName("Main Panel");
		mainPanel.setLayout(new GridBagLayout());
		// Any failure while building the menu bar from the TraceActivationMenu element is ignored
		// and panel construction continues.
		try {
			Element topBar = (Element) rootXml.getElementsByTagName("TraceActivationMenu").next();
			buildMenuBar(topBar.getElementsByTagName("MenuBar").next());
		} catch (Throwable e) {
		}
		// Each actionCommand in this toolbar definition matches a branch in actionPerformed; the
		// tooltips come from the resource bundle.
		String toolBarCode = "   <ToolBar>" + "     <item icon=\"start.gif\" actionCommand=\"toolbar.activate\" "
				+ "toolTipText=\" " + resNLSB1.getString("crdToolTipActivate") + "\"> Activate</item>"
				+ "     <item icon=\"stop.gif\" actionCommand=\"toolbar.deactivate\" toolTipText=\" "
				+ resNLSB1.getString("crdToolTipStop") + "\"> Deactivate</item>"
				+ "     <item icon=\"status.gif\" actionCommand=\"toolbar.status\" toolTipText=\" "
				+ resNLSB1.getString("crdToolTipShowStatus") + "\"> Status</item>"
				+ "     <item icon=\"release.gif\" actionCommand=\"toolbar.release\" toolTipText=\" "
				+ resNLSB1.getString("crdToolTipRelease") + "\"> Release</item>"
				+ "     <item icon=\"configure.gif\" actionCommand=\"toolbar.configure\" toolTipText=\" "
				+ resNLSB1.getString("crdToolTipOpenConf") + "\"> Configuration</item>" + "     <seperator/>"
				+ "     <item icon=\"refresh.gif\" actionCommand=\"toolbar.refresh\" toolTipText=\" "
				+ resNLSB1.getString("crdToolTipRefresh") + "\"> Refresh </item>" + "     <seperator/>"
				+ "     <item icon=\"help.gif\" actionCommand=\"toolbar.help\" toolTipText=\" "
				+ resNLSB1.getString("crdToolTipGeneralHelp") + "\"> Help </item>" + "   </ToolBar>";
		setToolBarVisible(buildToolBar(toolBarCode));
		setStatusLineVisible(true);
		// Label in grid row 0 and table in row 1 of the same column; only the table has weights,
		// so it receives all extra space when the frame grows.
		GridBagConstraints constraintsLabel = new GridBagConstraints();
		constraintsLabel.gridx = 1;
		constraintsLabel.gridy = 0;
		constraintsLabel.fill = GridBagConstraints.BOTH;
		constraintsLabel.anchor = GridBagConstraints.WEST;
		constraintsLabel.insets = new Insets(10, 12, 0, 10);
		mainPanel.add(getConfColHdr(), constraintsLabel);
		GridBagConstraints constraintsSPTable = new GridBagConstraints();
		constraintsSPTable.gridx = 1;
		constraintsSPTable.gridy = 1;
		constraintsSPTable.fill = GridBagConstraints.BOTH;
		constraintsSPTable.anchor = GridBagConstraints.WEST;
		constraintsSPTable.weightx = 1.0;
		constraintsSPTable.weighty = 1.0;
		// Internal padding gives the scroll pane a minimum of roughly 400 by 200 pixels beyond its
		// preferred size.
		constraintsSPTable.ipadx = 400;
		constraintsSPTable.ipady = 200;
		constraintsSPTable.insets = new Insets(10, 10, 10, 10);
		mainPanel.add(getSPTable(), constraintsSPTable);
		getContentPane().add(mainPanel);
		// The popup is built from the first child of the TraceActivationPopupMenu element; if that
		// fails the method returns with activateTabPopup still null.
		Element aRoot = (Element) rootXml.getElementsByTagName("TraceActivationPopupMenu").next();
		Element popup = (Element) aRoot.getChildAt(0);
		try {
			activateTabPopup = new XMLPopupMenu(popup);
		} catch (Exception aExcept) {
			handleException(aExcept);
			return;
		}
		activateTabPopup.addActionListener(this);
		// A single-selection model with index 1 selected is installed on the popup.
		activateTabPopup.setSelectionModel(new DefaultSingleSelectionModel());
		activateTabPopup.getSelectionModel().setSelectedIndex(1);
	}

	/**
	 * Reads the host's slot list and refreshes up to eight CRDSlot models in order; if no slot has
	 * a status other than 110 it shows a notice and, outside debug mode, throws an
	 * IllegalArgumentException with a fixed message that initialize recognises. For example, three
	 * entries all with status 110 produce the notice and the exception.
	 */
	protected void createSlots() throws IllegalArgumentException {
		boolean atLeastOneSlotConfigured = false;
		HashMap slots = null;
		ArrayList crdInfos = null;
		Iterator singleSlot = null;
		int slotCounter = 0;
		try {
			if (aSubsystem != null) {
				// Outside debug mode the pool is always queried; in debug mode only when the
				// subsystem has a pool.
				if ((!debugMode) || (aSubsystem.getSessionPool() != null)) {
					aSubsystem.getSessionPool().updateDataSourceInformation();
					slots = aSubsystem.getSessionPool().getDataSourceInformation();
					crdInfos = (ArrayList) slots.get("CRD INFORMATION");
					if (crdInfos != null) {
						singleSlot = crdInfos.iterator();
						// Entries beyond the eighth are ignored, and fewer entries leave the
						// remaining array slots null.
						while ((singleSlot.hasNext()) && (slotCounter < 8)) {
							// Models are created once, numbered counter + 1, with an empty
							// configuration name and the window's locked session, then reused on
							// every refresh.
							if (iSlotModels[slotCounter] == null) {
								iSlotModels[slotCounter] = new CRDSlot(aSubsystem, getSession(), slotCounter + 1, "",
										confManager);
							}
							iSlotModels[slotCounter].refresh((HashMap) singleSlot.next());
							if (iSlotModels[slotCounter].getStatus() != 110) {
								atLeastOneSlotConfigured = true;
							}
							slotCounter++;
						}
					}
				}
				if (!atLeastOneSlotConfigured) {
					MessageBox msg = new MessageBox();
					msg.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION,
							resNLSB1.getString("crdNos1") + "\n" + resNLSB1.getString("crdNos2") + "\n"
									+ NLS.CONTACTADM);
					if (!debugMode) {
						setWaitMousePointer(false);
						throw new IllegalArgumentException("No slot confiugured");
					}
				}
			}
		} catch (Throwable exp) {
			// Only the no-slot exception is passed on to the caller; every other failure is logged
			// and shown, and the method returns normally.
			if ((exp instanceof IllegalArgumentException)
					&& (exp.getMessage().equalsIgnoreCase("No slot confiugured"))) {
				throw (IllegalArgumentException) exp;
			}
			handleException(exp);
		}
	}

	/**
	 * Defines the seven columns whose indexes the rest of the class relies on: 0 slot, 1 status, 2
	 * user, 3 configuration, 4 dataset, 5 data space size, 6 VSAM size.
	 */
	private void createTable() {
		if (slotModel == null) {
			slotModel = new SimpleTableModel();
			// Sorting stays off so row i always shows slot i + 1, which getSelectedRow lookups and
			// updateRow depend on.
			slotModel.setSortTable(actTable);
			slotModel.setSortable(false);
		}
		slotModel.addColumn(resNLSB1.getString("crdSlot"));
		slotModel.addColumn(resNLSB1.getString("crdSta"));
		slotModel.addColumn(resNLSB1.getString("User"));
		slotModel.addColumn(resNLSB1.getString("crdConf"));
		slotModel.addColumn(resNLSB1.getString("crdDs"));
		slotModel.addColumn(resNLSB1.getString("crdDsp"));
		slotModel.addColumn(resNLSB1.getString("crdVSAM"));
		// Initially only the configuration column is editable in every row; updateRow narrows this
		// per slot status.
		cellEditableMatrix = new boolean[8][7];
		for (int idxRow = 0; idxRow < 8; idxRow++) {
			for (int idxCol = 0; idxCol < 7; idxCol++) {
				if (idxCol == 3) {
					cellEditableMatrix[idxRow][idxCol] = true;
				} else {
					cellEditableMatrix[idxRow][idxCol] = false;
				}
			}
		}
		slotModel.setCellEditableMatrix(cellEditableMatrix);
		slotModel.setEditable(true);
		getTBSlot().setModel(slotModel);
		// Lets the table model report actions, such as the "open" command, to actionPerformed.
		slotModel.addActionListener(this);
	}

	/**
	 * Disables the deactivate items while the host call runs and re-enables them in finally, so
	 * they return even when deactivation throws; the caller then refreshes and recomputes all
	 * button states.
	 */
	public void deactivateSlot() throws Exception {
		setWaitMousePointer(true);
		((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.deactivate", false);
		((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", false);
		activateTabPopup.setEnabledMenuItem("selected.deactivate", false);
		int row = actTable.getSelectedRow();
		// The selected row is used as the array index, so a row must be selected before this is
		// called.
		CRDSlot slotModel = iSlotModels[row];
		try {
			deactivateSlot(slotModel);
			updateRow(slotModel);
		} finally {
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.deactivate", true);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", true);
			activateTabPopup.setEnabledMenuItem("selected.deactivate", true);
			setWaitMousePointer(false);
		}
	}

	/**
	 * Reads the slot's current status from the host first, since the displayed one may be
	 * outdated. Statuses 102 and 105 ask the user whether to save, status 104 shuts down without
	 * asking, and any other status keeps smoothKilling at 0 and calls deactivate. If the row had
	 * shown 102 and wasCollecting ends false, an extra notice follows; for example shown 102 and
	 * host now 104 gives shutdown plus the notice.
	 */
	private void deactivateSlot(CRDSlot slotModel) throws Exception {
		int smoothKilling = 0;
		boolean wasCollecting = true;
		boolean wasWaitingForStart = true;
		int displayedStatus = slotModel.getStatus();
		slotModel.refreshMySlot();
		wasCollecting = (slotModel.getStatus() == 102) || (slotModel.getStatus() == 105);
		wasWaitingForStart = slotModel.getStatus() == 104;
		if (wasWaitingForStart) {
			smoothKilling = 1;
		}
		if (wasCollecting) {
			MessageBox msg = new MessageBox(this);
			smoothKilling = msg.showMessageBox(MessageBox.STYLE_YESNOCANCEL, MessageBox.ICON_WARNING,
					aSubsystem.getName() + "-" + resNLSB1.getString("crdDeac") + " " + slotModel.getSlotNumber()
							+ "\n" + resNLSB1.getString("crd_m_save"));
		}
		// 0: save the collected data, 1: stop without saving, 2: cancel
		switch (smoothKilling) {
		case 0: {
			// The boolean returned by deactivate replaces wasCollecting and decides whether the
			// notice below appears.
			wasCollecting = slotModel.deactivate();
			break;
		}
		case 1: {
			slotModel.shutdown();
			break;
		}
		case 2: {
			return;
		}
		}
		if ((displayedStatus == 102) && (!wasCollecting)) {
			MessageBox msg = new MessageBox();
			msg.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION,
					aSubsystem.getName() + "-" + resNLSB1.getString("crdDeac") + " " + slotModel.getSlotNumber()
							+ "\n" + resNLSB1.getString("crd_m_nota"));
		}
	}

	/**
	 * Double-click behaviour: any slot whose status is not 109 opens its status window, and a 109
	 * slot opens the activation dialog unless the frame has no primary toolbar.
	 */
	public void defaultSlotAction() {
		try {
			if (iSlotModels[actTable.getSelectedRow()].getStatus() != 109) {
				showSlotStatusDialog();
				return;
			}
			if (((XMLToolBar) getPrimaryToolBar()) == null) {
				return;
			}
			showActivationDialog();
		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * Releases the locked session, stores the table's column settings under the frame name and
	 * persistency key so the next initialize can restore them, drops references and closes the
	 * frame; later calls do nothing.
	 */
	public void dispose() {
		if (disposed == false) {
			try {
				if ((aSession != null) && (aSubsystem != null)) {
					aSubsystem.getSessionPool().releaseSession(aSession);
				}
			} catch (HostConnectionException exp) {
				handleException(exp);
			}
			if (actTable != null) {
				PersistenceHandler.setPersistentObject(((SubsystemFrameKey) getFrameKey()).getFrameName(),
						"ActWinTable" + getFrameKey().getPersistencyKey(),
						((SimpleTableModel) actTable.getModel()).getTableSettings());
			}
			aSession = null;
			aSubsystem = null;
			confManager = null;
			iCommonConfigName = null;
			super.dispose();
			disposed = true;
		}
	}

	/**
	 * Adds one row per existing slot model and then runs updateRow on each to apply the
	 * status-dependent content, editability and the combo box editor for the configuration column.
	 */
	private void fillTable() {
		String configName = null;
		Object rowData[] = new Object[7];
		String statusText;

		if (iSlotModels == null) {
			iSlotModels = new CRDSlot[8];
		}
		// The name comes from iCommonConfigName, else from the persisted ActConfNames array at the
		// current index, else the manager's first name; once set it is no longer empty, so every
		// later row keeps the same name.
		configName = iCommonConfigName;
		try {
			String[] configurationNames = (String[]) PersistenceHandler
					.getPersistentObject(((SubsystemFrameKey) getFrameKey()).getSubsystem().getName(), "ActConfNames"
							+ getFrameKey().getPersistencyKey());
			for (int i = 0; i < 8; i++) {
				if (iSlotModels[i] != null) {
					if ((configName == null) || (configName.equalsIgnoreCase(""))) {
						if ((configurationNames != null) && (configurationNames.length > 0)) {
							configName = configurationNames[i];
						} else {
							configName = confManager.getConfigurationNames()[0];
						}
					}
					rowData = new Object[7];
					iSlotModels[i].setIConfigName(configName);
					iSlotModels[i].getSlotNumber();
					statusText = confSlotStatus(iSlotModels[i].getStatus());
					int size = iSlotModels[i].getDataSpaceSize();
					if (size != 0) {
						// Sizes are multiplied by 4 and suffixed with K, so a size of 256 shows as
						// "1024K"; a size of 0 leaves the cell empty.
						rowData[5] = size * 4 + "K";
					}
					size = iSlotModels[i].getVSAMLDSSize();
					if (size != 0) {
						rowData[6] = size * 4 + "K";
					}
					rowData[0] = String.valueOf(iSlotModels[i].getSlotNumber());
					rowData[1] = statusText;
					rowData[2] = iSlotModels[i].getUserID();
					rowData[3] = configName;
					rowData[4] = confManager.getConfiguration(configName).getDestination().getDatasetName();
					slotModel.addRow(rowData);
					// Slot refresh and status events then reach propertyChange, which updates this
					// row or reloads all slots.
					iSlotModels[i].addPropertyChangeListener(this);
				}
			}
			for (int i = 0; i < 8; i++) {
				if (iSlotModels[i] != null) {
					updateRow(iSlotModels[i]);
				}
			}
			// The configuration column is found by its header text, so the header must still be
			// the bundle's crdConf value.
			confColumn = actTable.getColumn(resNLSB1.getString("crdConf"));
			cBConf = new JComboBox();
			cBConf.setActionCommand("cBConfChanged");
			// The item listener copies the chosen configuration's dataset name into column 4 of
			// the edited row.
			cBConf.addItemListener(this);
			cBConfModel = new DefaultComboBoxModel(confManager.getConfigurationNames());
			cBConf.setModel(cBConfModel);
			confColumn.setCellEditor(new DefaultCellEditor(cBConf));
			DefaultTableCellRenderer columnRenderer = new DefaultTableCellRenderer();
			columnRenderer.setToolTipText(resNLSB1.getString("Click_for_combo_box"));
			confColumn.setCellRenderer(columnRenderer);
		} catch (java.lang.Throwable aExcp) {
			handleExceptionPublic(aExcp);
		}
	}

	public CommonISPrintPanels getPrintablePanels() {
		return null;
	}

	/**
	 * Locks one session from the subsystem's pool on first call and returns the same one
	 * afterwards; in debug mode with the subsystem named "Test subsystem" no session is locked and
	 * null is returned.
	 */
	public Session getSession() throws HostConnectionException {
		if ((!debugMode) || (!aSubsystem.getName().equalsIgnoreCase("Test subsystem"))) {
			if ((aSession == null) && (aSubsystem != null)) {
				aSession = aSubsystem.getSessionPool().lockSession();
			}
		}
		return aSession;
	}

	/**
	 * Creates the header label above the table once and returns it on later calls.
	 */
	private JLabel getConfColHdr() {
		if (confColumnHdr == null) {
			try {
				confColumnHdr = new JLabel();
				confColumnHdr.setName("chooseConfigurationColunm");
				confColumnHdr.setText(resNLSB1.getString("crdActiChooseConfigCol"));
			} catch (Exception exp) {
				handleException(exp);
			}
		}
		return confColumnHdr;
	}

	/**
	 * Creates the scroll pane once with the slot table as its view; the inner getSPTable call
	 * returns the pane just assigned because the field is no longer null.
	 */
	private JScrollPane getSPTable() {
		if (tableScrollPane == null) {
			try {
				tableScrollPane = new JScrollPane();
				tableScrollPane.setName("SPTable");
				tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				tableScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				getSPTable().setViewportView(getTBSlot());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return tableScrollPane;
	}

	/**
	 * Creates the slot table once; single selection makes getSelectedRow the only row every action
	 * works on.
	 */
	private JTable getTBSlot() {
		if (actTable == null) {
			try {
				actTable = new JTable();
				actTable.setName("TBSlot");
				actTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				actTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				actTable.setShowHorizontalLines(false);
				actTable.setShowVerticalLines(false);
				actTable.getSelectionModel().addListSelectionListener(this);
				actTable.addMouseListener(this);
				actTable.getAccessibleContext().setAccessibleName(resNLSB1.getString("ACC_CRD_TRACEACTI_SLOTTAB"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return actTable;
	}

	/**
	 * Writes the error to the trace at level 1, resets functionAllowed so commands are possible
	 * again, then passes the error to the frame's public handler.
	 */
	private void handleException(Throwable aExcep) {
		TraceRouter.print(1, getName() + " -=Start of ErrorMsg=-" + "\n");
		TraceRouter.print(1, " Error: -=" + aExcep.toString() + "=-" + "\n");
		TraceRouter.print(1, getName() + " -=End of ErrorMsg=-" + "\n");
		functionAllowed = true;
		super.handleExceptionPublic(aExcep);
	}

	/**
	 * Builds the whole window in a fixed order: menus and panel, table columns, slot models from
	 * the host, rows, persisted settings, selection, drop-down and buttons. Any failure other than
	 * the no-slot case disposes the frame.
	 */
	private void initialize() {
		try {
			// When first shown, a frame whose initialization did not complete disposes itself;
			// otherwise the listener removes itself so the check runs once.
			addComponentListener(new ComponentAdapter() {
				public void componentShown(ComponentEvent aEvent) {
					if (initialized == false) {
						dispose();
					} else {
						removeComponentListener(this);
					}
				}

			});
			setName("CRDAct");
			setTitle((aSubsystem != null ? aSubsystem.getName() : "") + " - " + resNLSB1.getString("crdTact"));
			setDefaultBounds(new Rectangle(50, 50, 800, 600));
			setIconImage("crd16.gif");
			rootXml = XMLHandler.load("gui_collectreportdata");
			// Configurations are loaded forcibly from file, the manager wraps the first child
			// element, and its events reach actionPerformed.
			Root tempRoot = XMLHandler.loadForced("db2_zos_traceconfigurations");
			confManager = new CRDConfigurationManager((Element) tempRoot.getChildAt(0));
			confManager.addActionListener(this);
			// Must run before createTable, because createTable hands actTable, created here via
			// getSPTable, to the table model.
			createMainPanel();
			createTable();
			// Each initialize starts with eight empty slot entries, discarding any earlier models.
			iSlotModels = new CRDSlot[8];
			try {
				createSlots();
				if (debugMode) {
					getStatusLine().getBaseControl().setText("DEBUG MODE ENABLED");
				}
				addActionListener(this);
				// Stays false if dispose already ran during createSlots.
				initialized = !disposed;
			} catch (IllegalArgumentException exp) {
				// Only the no-slot exception is tolerated here: initialized stays false, the rows
				// are still filled, and the component listener disposes the frame once it is
				// shown.
				if (!exp.getMessage().equalsIgnoreCase("No slot confiugured")) {
					handleException(exp);
					dispose();
					return;
				}
			}
			fillTable();
			// Restores the column settings that dispose stored for this frame name and persistency
			// key.
			String[] tableSettings = (String[]) PersistenceHandler.getPersistentObject(
					((SubsystemFrameKey) getFrameKey()).getFrameName(),
					"ActWinTable" + getFrameKey().getPersistencyKey());
			if (tableSettings != null) {
				slotModel.setTableSettings(tableSettings);
			}
			actTable.getSelectionModel().addListSelectionListener(this);
			// A row is selected before updateButtonStates runs, since that method indexes the slot
			// array with the selected row.
			checkRowSelection();
			updateDropDownContents();
			updateButtonStates();
		} catch (java.lang.Throwable excp) {
			handleException(excp);
			dispose();
		}
	}

	public boolean isDebugMode() {
		return debugMode;
	}

	/**
	 * Copies the dataset name of the configuration picked in the combo box into column 4 of the
	 * selected row.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() instanceof JComboBox) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				// only the user's choice in the cell editor, not the reload of the drop-down's names
				if ((actTable.isVisible()) && (actTable.isValid()) && (actTable.isEditing())) {
					String configName = (String) ((JComboBox) e.getSource()).getSelectedItem();
					slotModel.setValueAt(confManager.getConfiguration(configName).getDestination().getDatasetName(),
							getTBSlot().getSelectedRow(), 4);
				}
			}
		}
	}

	/**
	 * A refreshed slot updates only its own row, a status change reloads all slots without
	 * reloading the drop-down; both wait until initialize finished. The refresh menu item is
	 * enabled again in every case.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		try {
			if ((evt.getPropertyName().equals("CRDSlotRefreshed")) && (initialized)) {
				updateRow((CRDSlot) evt.getSource());
			}
			if ((evt.getPropertyName().equals("StatusChanged")) && (initialized)) {
				refreshSlots(false);
			}
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.refresh", true);
		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * Same host query as createSlots, followed by selection check, optional drop-down reload and
	 * button update; the refresh menu item and toolbar button stay disabled while it runs. When no
	 * slot is configured it re-enables them, restores functionAllowed and rethrows the no-slot
	 * exception.
	 */
	protected void refreshSlots(boolean reload) throws IllegalArgumentException {
		boolean atLeastOneSlotConfigured = false;
		HashMap slots = null;
		ArrayList crdInfos = null;
		Iterator singleSlot = null;
		int slotCounter = 0;
		setWaitMousePointer(true);
		((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.refresh", false);
		((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.refresh", false);
		try {
			if (aSubsystem != null) {
				if ((!debugMode) || (aSubsystem.getSessionPool() != null)) {
					aSubsystem.getSessionPool().updateDataSourceInformation();
					slots = aSubsystem.getSessionPool().getDataSourceInformation();
					crdInfos = (ArrayList) slots.get("CRD INFORMATION");
					if (crdInfos != null) {
						singleSlot = crdInfos.iterator();
						while ((singleSlot.hasNext()) && (slotCounter < 8)) {
							if (iSlotModels[slotCounter] == null) {
								iSlotModels[slotCounter] = new CRDSlot(aSubsystem, getSession(), slotCounter + 1, "",
										confManager);
							}
							iSlotModels[slotCounter].refresh((HashMap) singleSlot.next());
							if (iSlotModels[slotCounter].getStatus() != 110) {
								atLeastOneSlotConfigured = true;
							}
							slotCounter++;
						}
					}
				}
				if (!atLeastOneSlotConfigured) {
					MessageBox msg = new MessageBox();
					msg.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION,
							resNLSB1.getString("crdNos1") + "\n" + resNLSB1.getString("crdNos2") + "\n"
									+ NLS.CONTACTADM);
					if (!debugMode) {
						setWaitMousePointer(false);
						throw new IllegalArgumentException("No slot confiugured");
					}
				}
			}
			// Runs after the models are refreshed so a slot that became 101 or 110 loses the
			// selection.
			checkRowSelection();
			if (reload) {
				updateDropDownContents();
			}
			updateButtonStates();
		} catch (Throwable exp) {
			if ((exp instanceof IllegalArgumentException)
					&& (exp.getMessage().equalsIgnoreCase("No slot confiugured"))) {
				((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.refresh", true);
				((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.refresh", true);
				functionAllowed = true;
				throw (IllegalArgumentException) exp;
			}
			handleException(exp);
		}
		((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.refresh", true);
		((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.refresh", true);
		setWaitMousePointer(false);
	}

	/**
	 * Shuts down the selected slot and forgets its activated configuration name, so updateRow
	 * falls back to the first drop-down entry for that row.
	 */
	public void releaseSlot() throws Exception {
		int rowNumber = actTable.getSelectedRow();
		iSlotModels[rowNumber].shutdown();
		slotCfgNames[rowNumber] = "";
	}

	/**
	 * The window stops listening while the file is reloaded, so events the manager fires during
	 * reloadFile do not reach actionPerformed and start another reload. On failure it returns
	 * null, which makes updateDropDownContents stop early.
	 */
	private CRDConfigurationManager reloadConfigurationManager() {
		confManager.removeActionListener(this);
		try {
			XMLHandler.loadForced("db2_zos_traceconfigurations");
			confManager.reloadFile();
			confManager.addActionListener(this);
		} catch (java.lang.Throwable exc) {
			handleException(exc);
			confManager = null;
		}
		return confManager;
	}

	/**
	 * Falls back to row 0 when every slot has status 101 or 110. The search ends at the first
	 * missing slot entry, as the host may report fewer than eight.
	 */
	private void selectFirstAvailableRow() {
		// With statuses 101, 110, 109 in rows 0 to 2 the loop selects row 2; with every existing
		// slot 101 or 110 the selection stays on row 0.
		int rowToSelect = 0;
		int status = 0;
		for (int i = 0; (i < 8) && (iSlotModels[i] != null); i++) {
			status = iSlotModels[i].getStatus();
			if ((status != 101) && (status != 110)) {
				rowToSelect = i;
				break;
			}
		}
		actTable.setRowSelectionInterval(rowToSelect, rowToSelect);
	}

	/**
	 * Must be set before setupActivationWindow, because initialize and createSlots read it.
	 */
	public void setDebugMode(boolean newDebugMode) {
		debugMode = newDebugMode;
	}

	/**
	 * Only stores the name; fillTable reads it during initialize, so it takes effect only if
	 * called before that.
	 */
	public void setPreSelectedConfiguration(String preSelectedConfig) {
		iCommonConfigName = preSelectedConfig;
	}

	/**
	 * Stores the subsystem and preselected name before initialize so the title, session and host
	 * query use them.
	 */
	public void setupActivationWindow(Subsystem subsystem, String aCommonConfigName) {
		iCommonConfigName = aCommonConfigName;
		aSubsystem = subsystem;
		initialize();
	}

	/**
	 * Takes the configuration name from column 3 of the selected row; if the manager no longer
	 * knows it, a not-found message appears and the drop-down is reloaded. Otherwise it opens the
	 * activation dialog for slot row + 1 and records the name in slotCfgNames; actionPerformed
	 * refreshes all slots on an "ok" command from a CRDActivationDialog.
	 */
	public void showActivationDialog() throws Exception {
		CRDConfiguration config;
		String name = null;
		name = (String) slotModel.getValueAt(getTBSlot().getSelectedRow(), 3);
		config = confManager.getConfiguration(name);
		if (config == null) {
			setWaitMousePointer(false);
			JOptionPane.showOptionDialog(this, resNLSB1.getString("crd_m_del"), name + "-"
					+ com.ibm.db2pm.services.nls.NLS.NotFound, 0, 0, null, null, null);
			updateDropDownContents();
			return;
		}
		iSlotModels[getTBSlot().getSelectedRow()].setIConfigName(name);
		com.ibm.db2pm.crd.activate.CRDActivationDialog.showWindow(aSubsystem, this, getTBSlot().getSelectedRow() + 1,
				confManager, name, iSlotModels[getTBSlot().getSelectedRow()]);
		slotCfgNames[getTBSlot().getSelectedRow()] = name;
	}

	/**
	 * Opens the configuration window for the selected row's configuration, keyed by "CRD
	 * Configuration" and the configuration name, or brings an open one to the front; a name the
	 * manager no longer knows gets the same not-found handling as activation.
	 */
	public void showSelectedConfiguration() throws Exception {
		CRDConfiguration aConfig;
		CRDConfigWindow aConfigWindow;
		String name = null;
		setWaitMousePointer(true);
		name = (String) slotModel.getValueAt(actTable.getSelectedRow(), 3);
		aConfig = confManager.getConfiguration(name);
		if (aConfig == null) {
			setWaitMousePointer(false);
			JOptionPane.showOptionDialog(this, resNLSB1.getString("crd_m_del"), name + "-"
					+ com.ibm.db2pm.services.nls.NLS.NotFound, 0, 0, null, null, null);
			updateDropDownContents();
			return;
		}
		SimpleUIDModel key = new SimpleUIDModel("CRD Configuration", aConfig.getName());
		key.setHelpID("CRDCSW");
		PMFrame win = getFrame(key);
		if (win == null) {
			aConfigWindow = new CRDConfigWindow(key);
			aConfigWindow.setupCRDConfigurationWindow(aConfig, confManager);
			aConfigWindow.setVisible(true);
		} else {
			win.setState(java.awt.Frame.NORMAL);
			win.toFront();
		}
		setWaitMousePointer(false);
	}

	/**
	 * Re-reads the selected slot from the host, turning the wait pointer off on success and on
	 * connection failure. A slot with status 109 gets a message instead of a window; other slots
	 * get one status window each, found by a key built from the localized title and slot number.
	 */
	public void showSlotStatusDialog() throws Exception {
		int rowNumber = actTable.getSelectedRow();
		CRDSlot slotModel = iSlotModels[rowNumber];
		try {
			slotModel.refreshMySlot();
			setWaitMousePointer(false);
		} catch (HostConnectionException hce) {
			setWaitMousePointer(false);
			throw hce;
		}
		if (slotModel.getStatus() == 109) {
			MessageBox msg = new MessageBox();
			msg.showMessageBox(MessageBox.STYLE_CANCEL, MessageBox.ICON_INFORMATION, resNLSB1.getString("crdSlot") + " "
					+ slotModel.getSlotNumber() + "-" + NLS.Status + resNLSB1.getString("crdNost"));
			return;
		}
		String FRAMENAMECRDST = resNLSB1.getString("crdTraceStatusHp") + " - " + resNLSB1.getString("crdSlot") + " "
				+ String.valueOf(slotModel.getSlotNumber());
		SubsystemFrameKey key = new SubsystemFrameKey(aSubsystem, FRAMENAMECRDST);
		key.setHelpID(CRDSTSHLP);
		key.setParent(this);
		PMFrame aFrame = getFrame(key);
		if (aFrame == null) {
			CRDSlotStatusWindow aDlg = new CRDSlotStatusWindow(key, aSubsystem);
			aDlg.setupCRDStatusWindow(slotModel);
			aDlg.setVisible(true);
		} else {
			aFrame.setState(java.awt.Frame.NORMAL);
			aFrame.toFront();
		}
	}

	/**
	 * Displays the CRD Activation Window, or brings an already open one to the
	 * front.
	 * 
	 * @param aSubsystem
	 *            The subsystem to be displayed and used for the activation of the
	 *            collection
	 * @param aCommonConfigName
	 *            The configuration name to be used for the collection
	 * @return the reference to the CRD Activation Window
	 * @exception Exception
	 *                All kinds of error conditions may lead to an exception.
	 */
	public static CRDActivationWindow showWindow(Subsystem aSubsystem, String aCommonConfigName) throws Exception {
		CRDActivationWindow aCRDAct = null;
		PMFrame aFrame = null;
		SubsystemFrameKey key = null;
		try {
			String frameName = "crdact";
			// In CRD debug mode a null subsystem is replaced by a test subsystem named "Test
			// subsystem", which getSession recognises so no session is locked.
			if ((System.getProperty("debug.component") != null)
					&& (System.getProperty("debug.component").equalsIgnoreCase("CRD"))) {
				if (aSubsystem == null) {
					aSubsystem = new Subsystem();
					aSubsystem.setIUserID("test");
					aSubsystem.setPassword("test");
					aSubsystem.setName("Test subsystem");
				}
				key = new SubsystemFrameKey(aSubsystem, frameName);
				aFrame = getFrame(key);
			} else {
				key = new SubsystemFrameKey(aSubsystem, frameName);
				aFrame = getFrame(key);
			}
			// Only one window per subsystem and frame name exists; an existing one is restored,
			// brought to the front and returned.
			if (aFrame == null) {
				aCRDAct = new CRDActivationWindow(key);
				if ((System.getProperty("debug.component") != null)
						&& (System.getProperty("debug.component").equalsIgnoreCase("CRD"))) {
					// Debug mode is set before setupActivationWindow because initialize reads it.
					aCRDAct.setDebugMode(true);
				}
				System.getProperty("debug.component");
				aCRDAct.setupActivationWindow(aSubsystem, aCommonConfigName);
				aCRDAct.setVisible(true);
				return aCRDAct;
			} else {
				aFrame.setState(java.awt.Frame.NORMAL);
				aFrame.toFront();
				return (CRDActivationWindow) aFrame;
			}
		} catch (Exception e) {
			aCRDAct.handleException(e);
			return aCRDAct;
		}
	}

	/**
	 * Enables or disables five actions in menu bar, toolbar and popup together by the selected
	 * slot's status: 101 and 110 none; 102, 104, 105 status and deactivate; 103 and 108 status,
	 * release and configure; 106 and 107 activate, status and release; 109 activate and configure;
	 * anything else none. A row must be selected.
	 */
	private void updateButtonStates() {
		((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.refresh", true);
		switch (iSlotModels[actTable.getSelectedRow()].getStatus()) {
		case 101:
		case 110: {
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.activate", false);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", false);
			activateTabPopup.setEnabledMenuItem("selected.activate", false);
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.status", false);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.status", false);
			activateTabPopup.setEnabledMenuItem("selected.status", false);
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.deactivate", false);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", false);
			activateTabPopup.setEnabledMenuItem("selected.deactivate", false);
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.release", false);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.release", false);
			activateTabPopup.setEnabledMenuItem("selected.release", false);
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.configure", false);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.configure", false);
			activateTabPopup.setEnabledMenuItem("selected.configure", false);
			break;
		}
		case 102:
		case 104:
		case 105: {
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.activate", false);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", false);
			activateTabPopup.setEnabledMenuItem("selected.activate", false);
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.status", true);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.status", true);
			activateTabPopup.setEnabledMenuItem("selected.status", true);
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.deactivate", true);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", true);
			activateTabPopup.setEnabledMenuItem("selected.deactivate", true);
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.release", false);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.release", false);
			activateTabPopup.setEnabledMenuItem("selected.release", false);
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.configure", false);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.configure", false);
			activateTabPopup.setEnabledMenuItem("selected.configure", false);
			break;
		}
		case 108:
		case 103: {
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.activate", false);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", false);
			activateTabPopup.setEnabledMenuItem("selected.activate", false);
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.status", true);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.status", true);
			activateTabPopup.setEnabledMenuItem("selected.status", true);
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.deactivate", false);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", false);
			activateTabPopup.setEnabledMenuItem("selected.deactivate", false);
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.release", true);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.release", true);
			activateTabPopup.setEnabledMenuItem("selected.release", true);
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.configure", true);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.configure", true);
			activateTabPopup.setEnabledMenuItem("selected.configure", true);
			break;
		}
		case 106:
		case 107: {
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.activate", true);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", true);
			activateTabPopup.setEnabledMenuItem("selected.activate", true);
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.status", true);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.status", true);
			activateTabPopup.setEnabledMenuItem("selected.status", true);
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.deactivate", false);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", false);
			activateTabPopup.setEnabledMenuItem("selected.deactivate", false);
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.release", true);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.release", true);
			activateTabPopup.setEnabledMenuItem("selected.release", true);
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.configure", false);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.configure", false);
			activateTabPopup.setEnabledMenuItem("selected.configure", false);
			break;
		}
		case 109: {
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.activate", true);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", true);
			activateTabPopup.setEnabledMenuItem("selected.activate", true);
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.status", false);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.status", false);
			activateTabPopup.setEnabledMenuItem("selected.status", false);
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.deactivate", false);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", false);
			activateTabPopup.setEnabledMenuItem("selected.deactivate", false);
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.release", false);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.release", false);
			activateTabPopup.setEnabledMenuItem("selected.release", false);
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.configure", true);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.configure", true);
			activateTabPopup.setEnabledMenuItem("selected.configure", true);
			break;
		}
		default: {
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.activate", false);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", false);
			activateTabPopup.setEnabledMenuItem("selected.activate", false);
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.status", false);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.status", false);
			activateTabPopup.setEnabledMenuItem("selected.status", false);
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.deactivate", false);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", false);
			activateTabPopup.setEnabledMenuItem("selected.deactivate", false);
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.release", false);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.release", false);
			activateTabPopup.setEnabledMenuItem("selected.release", false);
			((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.configure", false);
			((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.configure", false);
			activateTabPopup.setEnabledMenuItem("selected.configure", false);
			break;
		}
		}
	}

	/**
	 * Re-reads the host's slot list and refreshes the models in list order; entry i goes to
	 * iSlotModels[i], so each entry needs an existing model at that index.
	 */
	private void updateDatasetNames() {
		ManagedSessionPool msp = null;
		ArrayList list = null;
		int idx = 0;
		try {
			msp = aSubsystem.getSessionPool();
			msp.updateDataSourceInformation();
			list = (ArrayList) msp.getDataSourceInformation().get("CRD INFORMATION");
			if (list != null) {
				Iterator listElements = list.iterator();
				while (listElements.hasNext()) {
					HashMap slotInfo = (HashMap) listElements.next();
					iSlotModels[idx].refresh(slotInfo);
					idx++;
				}
			}
		} catch (java.lang.Throwable exp) {
			handleException(exp);
		}
	}

	/**
	 * Reloads the configuration file, replaces all drop-down names with the manager's current ones
	 * and then checks every row's configuration; if the reload failed it returns without changes.
	 */
	private void updateDropDownContents() {
		confManager = reloadConfigurationManager();
		if ((cBConfModel == null) || (confManager == null)) {
			return;
		}
		// Emptying and refilling the model can fire item events; itemStateChanged ignores them
		// unless a cell is being edited.
		cBConfModel.removeAllElements();
		String[] names = confManager.getConfigurationNames();
		for (int idx = 0; idx < names.length; idx++) {
			cBConfModel.addElement(names[idx]);
		}
		if (names.length > 0) {
			for (int rownum = 0; rownum < slotModel.getRowCount(); rownum++) {
				updateDropDownContents(rownum);
			}
		}
	}

	/**
	 * Slots with status 101 or 110 are left alone, a row without a configuration name triggers a
	 * warning, and only a status 109 row whose configuration was deleted gets the first drop-down
	 * name and a rebuilt row.
	 */
	private void updateDropDownContents(int aRowNumber) {
		if ((iSlotModels[aRowNumber].getStatus() == 101)
				|| (iSlotModels[aRowNumber].getStatus() == 110)) {
			return;
		}
		String config = (String) slotModel.getValueAt(aRowNumber, 3);
		if (config == null) {
			MessageBox msg = new MessageBox(this);
			msg.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_WARNING, "Select a configuration name.");
			return;
		}
		if (iSlotModels[aRowNumber].getStatus() == 109) {
			if (confManager.getConfiguration(config) == null) {
				config = (String) cBConf.getItemAt(0);
				slotModel.setValueAt(config, aRowNumber, 3);
			}
			try {
				updateRow(iSlotModels[aRowNumber]);
			} catch (Exception excp) {
				handleException(excp);
			}
		}
	}

	/**
	 * Rewrites the row for one slot, found as slot number minus 1; slot numbers outside 1 to 8
	 * change nothing. Unusable slots, status 101 or 110, get reduced content and a locked
	 * configuration cell, and all others get full content with editability by status.
	 */
	private void updateRow(CRDSlot slot) throws Exception {
		String statusText = null;
		int size = 0;
		Object[] os = new Object[7];
		setWaitMousePointer(true);
		statusText = confSlotStatus(slot.getStatus());
		int rowNum = slot.getSlotNumber() - 1;
		if (rowNum >= 0 && rowNum <= 7) {
			if ((slot.getStatus() == 101) || (slot.getStatus() == 110)) {
				slotModel.setValueAt(statusText, rowNum, 1);
				if (slot.getStatus() == 101) {
					// A slot used by someone else shows Unknown as configuration and that user's
					// id; a 110 slot shows blank user and configuration.
					slotModel.setValueAt(resNLSB1.getString("Unknown"), rowNum, 3);
					slotModel.setValueAt(slot.getUserID(), rowNum, 2);
				} else {
					slotModel.setValueAt("", rowNum, 2);
					slotModel.setValueAt("", rowNum, 3);
				}
				actTable.setValueAt("", rowNum, 4);
				size = slot.getDataSpaceSize();
				if (size != 0) {
					slotModel.setValueAt(size * 4 + "K", rowNum, 5);
				} else {
					slotModel.setValueAt("", rowNum, 5);
				}
				size = slot.getVSAMLDSSize();
				if (size != 0) {
					slotModel.setValueAt(size * 4 + "K", rowNum, 6);
				} else {
					slotModel.setValueAt("", rowNum, 6);
				}
				cellEditableMatrix[rowNum][3] = false;
			} else {

				// While collecting, waiting for its start condition, terminating or terminated,
				// the configuration of a slot cannot be changed; every other status allows it.
				if (slot.getStatus() == 102 || slot.getStatus() == 108
						|| ((slot.getStatus() == 104)
								|| (slot.getStatus() == 105))) {
					cellEditableMatrix[rowNum][3] = false;
				} else {
					cellEditableMatrix[rowNum][3] = true;
				}
				slotModel.setCellEditableMatrix(cellEditableMatrix);
				size = slot.getDataSpaceSize();
				if (size != 0) {
					slotModel.setValueAt(size * 4 + "K", rowNum, 5);
				}
				size = slot.getVSAMLDSSize();
				if (size != 0) {
					slotModel.setValueAt(size * 4 + "K", rowNum, 6);
				}
				// The configuration last activated on this row wins; otherwise the first drop-down
				// name is shown.
				if (slotCfgNames[rowNum] != null && !slotCfgNames[rowNum].equals("")) {
					slotModel.setValueAt(slotCfgNames[rowNum], rowNum, 3);
				} else if (cBConfModel != null) {
					slotModel.setValueAt(cBConfModel.getElementAt(0), rowNum, 3);
				}
				slotModel.setValueAt(String.valueOf(slot.getSlotNumber()), rowNum, 0);
				slotModel.setValueAt(statusText, rowNum, 1);
				slotModel.setValueAt(slot.getUserID(), rowNum, 2);
				// With no dataset on the slot the configuration's destination is shown. If the
				// slot's dataset equals the host's, that one is shown, and when status text is not
				// "Available" and it differs from the configuration's dataset, the configuration
				// cell becomes Unknown; for example host and slot both X, configuration Y,
				// collecting gives X and Unknown.
				if (slot.getDatasetName().length() == 0) {
					slotModel.setValueAt(confManager.getConfiguration((String) slotModel.getValueAt(rowNum, 3))
							.getDestination().getDatasetName(), rowNum, 4);
				} else {
					if (slot.getDatasetName().equalsIgnoreCase(slot.getDatasetNameFromHost())) {
						slotModel.setValueAt(slot.getDatasetName(), rowNum, 4);
						if ((!statusText.equalsIgnoreCase("Available"))
								&& (!slot.getDatasetName().equalsIgnoreCase(slot.getDatasetNameFromConfig()))) {
							slotModel.setValueAt(resNLSB1.getString("Unknown"), rowNum, 3);
						}
					} else {
						slotModel.setValueAt(confManager.getConfiguration((String) slotModel.getValueAt(rowNum, 3))
								.getDestination().getDatasetName(), rowNum, 4);
					}
				}
			}
			// The changed matrix is handed back to the model so the editability takes effect.
			slotModel.setCellEditableMatrix(cellEditableMatrix);
		}
		setWaitMousePointer(false);
	}

	/**
	 * Every selection change recomputes which slot actions are enabled.
	 */
	public void valueChanged(ListSelectionEvent aEvent) {
		updateButtonStates();
	}

	/**
	 * Showing places the popup at the mouse position relative to the table; a failure is logged
	 * and the visibility left unchanged.
	 */
	private void setPopUpMenuVisible(MouseEvent msEvent, boolean show) {
		if (show) {
			try {
				activateTabPopup.show(actTable, msEvent.getX(), msEvent.getY());
			} catch (java.lang.Throwable aExcep) {
				handleException(aExcep);
				return;
			}
		}
		activateTabPopup.setVisible(show);
	}

}

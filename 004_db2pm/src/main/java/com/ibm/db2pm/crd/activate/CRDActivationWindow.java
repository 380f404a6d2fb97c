/*
 * Shows up to eight trace-collection slots of one subsystem in a table, one row per slot, with
 * columns for slot number, status text, user, configuration, dataset and two sizes. Slot data is
 * read from the subsystem's session pool data source information under "CRD INFORMATION". Each
 * entry there refreshes one CRDSlot in iSlotModels, whose index is both the table row and the slot
 * number minus one. actionPerformed routes menu and toolbar commands (activate, deactivate,
 * release, status, configure, refresh) to actions on the selected row; refreshSlots and updateRow
 * then rewrite the rows, and updateButtonStates enables commands from the selected slot's status.
 * The configuration column edits through a combo box filled from a CRDConfigurationManager, which
 * is reloaded from XML whenever configurations change; initialize needs the subsystem set first,
 * which setupActivationWindow does.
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
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Class CRDActivationWindow.
 *
 */
public class CRDActivationWindow extends CommonPMFrame implements ActionListener, ItemListener,
        CRDConst, PropertyChangeListener, ListSelectionListener {

  /**
   * Source of the localized column headings, message texts and tooltips used throughout the
   * window.
   */
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");//$NON-NLS-1$
  /**
   * Set to true by initialize once createSlots succeeds, and only if the window was not disposed
   * meanwhile; propertyChange ignores slot events while it is false.
   */
  boolean                       initialized      = false;
  private CRDConfigurationManager confManager    = null;
  private SimpleTableModel         slotModel     = null;
  private JTable                   actTable      = null;
  private JScrollPane              tableScrollPane   = null;
  /**
   * Editability per [row][column] for the 8 x 7 table; only column 3, the configuration, is ever
   * made editable, and updateRow switches it per row from the slot status.
   */
  private boolean[][]              cellEditableMatrix = null;
  /**
   * Slot models indexed 0..7, where index i is slot number i + 1 and table row i; an entry stays
   * null when the host list reported no slot for it.
   */
  private CRDSlot[]                iSlotModels = null;
  /**
   * Preselected configuration name; when it is non-empty, fillTable puts it into the configuration
   * column of every slot row.
   */
  private String                   iCommonConfigName = null;
  private Subsystem                aSubsystem  = null;
  private JPanel                   mainPanel   = null;
  /**
   * Session locked lazily by getSession and reused for every slot; dispose returns it to the pool.
   */
  private Session                  aSession    = null;
  /**
   * Configuration name last activated per row: set by showActivationDialog, cleared by
   * releaseSlot, and preferred by updateRow over the first combo box entry.
   */
  private String[]                 slotCfgNames = new String[8];
  private TableColumn              confColumn = null;
  private JComboBox                cBConf = null;
  private DefaultComboBoxModel     cBConfModel = null;
  /**
   * GUI definition tree loaded in initialize; createMainPanel reads the menu bar from it, so it
   * must be loaded before the panel is built.
   */
  private com.ibm.db2pm.services.model.xml.tree.Root rootXml = null;
  /**
   * Set by showWindow when the system property debug.component equals CRD; it lets the window open
   * without a session pool or without valid slots.
   */
  private boolean                  debugMode = false;
  /**
   * Cleared while a menu or toolbar action runs and set again afterwards; handleException and the
   * no-slot path in refreshSlots also set it back to true.
   */
  private boolean                  functionAllowed   = true;
  /**
   * Guards dispose so its release and persistence steps run at most once.
   */
  private boolean                  disposed = false;

  /**
   * Contructor
   */
  public CRDActivationWindow() {

    // intentionally EMPTY...
  }

  /**
   * Contructor
   */
  public CRDActivationWindow(FrameKey fKey) {

    // Does not call initialize; the caller must call setupActivationWindow, as showWindow does.
    super(fKey);
  }

  /**
   * Contructor
   */
  public CRDActivationWindow(PMFrame frame, FrameKey fKey) {

    // aSubsystem is still null when initialize runs here, so createSlots queries nothing and the
    // title carries no subsystem name.
    super(frame, fKey);
    initialize();
  }

  /**
   * Constructor
   */
  public CRDActivationWindow(PMFrame parentFrame, FrameKey fKey, String defaultNot) {

    super(parentFrame, fKey, defaultNot);
    initialize();
  }

  /**
   * Invoked when an action occurs.
   */
  public void actionPerformed(ActionEvent oActionEvent) {

    // if we get a call from the JTable of this frame...
    if ((oActionEvent.getSource() instanceof JTable) && ((oActionEvent.getActionCommand()).equals("open"))) {//$NON-NLS-1$
      // A table "open" action runs the default slot action but does not return, so the event still
      // passes the checks below and finally reaches the superclass.
      defaultSlotAction();
    }
    String acom;

    // look for the CRDConfiguration.setName on a configname-change
    boolean confNameChange = false;
    // CRDConfiguration commands are matched on their part from the last colon on; for example
    // "cfg1:name" yields ":name".
    if (oActionEvent.getSource() instanceof CRDConfiguration) {
      acom = oActionEvent.getActionCommand();
      if ((acom.substring(acom.lastIndexOf(":")))//$NON-NLS-1$
          .equals(":name")) {//$NON-NLS-1$
        confNameChange = true;
      }
      if ((acom.substring(acom.lastIndexOf(":")))//$NON-NLS-1$
          .equals(":datasetname")) {//$NON-NLS-1$
        // A dataset name change only refreshes the slot models from the host and returns, without
        // reloading the configuration drop-down.
        updateDatasetNames();
        return;
      }
    }
    // look for the CRDConfigurationManager.storeConfig on a new
    // configuration added
    boolean confNew = false;
    if ((oActionEvent.getSource() instanceof CRDConfigurationManager)) {
      acom = oActionEvent.getActionCommand();
      // Math.max keeps the whole command when it has no colon, so a plain "storeconfiguration"
      // becomes itself here and is caught by the plain-name checks below instead.
      acom = acom.substring(Math.max(0, acom.lastIndexOf(":")));//$NON-NLS-1$
      if (acom.equals(":storeconfiguration")) {//$NON-NLS-1$
        confNew = true;
      }
    }
    // The manager's plain commands (remove, dataset name, name, store) all count as a
    // configuration change that needs the drop-down reloaded.
    if (oActionEvent.getSource() instanceof CRDConfigurationManager) {
      acom = oActionEvent.getActionCommand();
      if (acom.equals("removeconfiguration")) {//$NON-NLS-1$
        confNew = true;
      }
      if (acom.equals("datasetname")) {//$NON-NLS-1$
        confNew = true;
      }
      if (acom.equals("name")) {//$NON-NLS-1$
        confNew = true;
      }
      if (acom.equals("storeconfiguration")) {//$NON-NLS-1$
        confNew = true;
      }
    }
    // we have to update the dropdown-content, because of a changed config
    if (confNew || confNameChange) {
      // Reloads the configuration manager from file and refills the combo box; errors are logged
      // rather than propagated.
      try {
        updateDropDownContents();
      } catch (Exception localException) {
        handleException(localException);
      }
    }
    // refresh called from menu, toolbar or activation dialog
    if ((((oActionEvent.getSource() instanceof XMLMenuBar) || (oActionEvent.getSource() instanceof JToolBar))
         && ((oActionEvent.getActionCommand().equals("toolbar.refresh")) || (oActionEvent
                                                                                 .getActionCommand()
                                                                                 .equals("view.refresh"))))
        || ((oActionEvent.getSource() instanceof CRDActivationDialog) && (oActionEvent
                                                                              .getActionCommand()
                                                                              .equalsIgnoreCase("ok")))) {
      // A refresh from the menu or toolbar, or OK from the activation dialog, re-reads all slots
      // and, with refreshAll true, also reloads the drop-down contents.
      setWaitMousePointer(true);
      functionAllowed = false;
      // refreshSlots rethrows its no-slot IllegalArgumentException outside debug mode; this branch
      // has no catch for it, so it leaves actionPerformed.
      refreshSlots(true);
      functionAllowed = true;
      setWaitMousePointer(false);
      return;
    }
    // activate called from menu or toolbar
    if (((oActionEvent.getSource() instanceof XMLMenuBar) || (oActionEvent.getSource() instanceof JToolBar))
        && ((oActionEvent.getActionCommand().equals("toolbar.activate")) || (oActionEvent
                                                                                 .getActionCommand()
                                                                                 .equals("selected.activate")))) {
      // Each action branch below sets the wait pointer and clears functionAllowed, logs any
      // Throwable through handleException, then restores both and returns without reaching the
      // superclass.
      setWaitMousePointer(true);
      functionAllowed = false;
      try {
        showActivationDialog();
      } catch (Throwable localThrowable1) {
        handleException(localThrowable1);
      }
      functionAllowed = true;
      setWaitMousePointer(false);
      return;
    }
    // deactivate called from menu or toolbar
    if (((oActionEvent.getSource() instanceof XMLMenuBar) || (oActionEvent.getSource() instanceof JToolBar))
        && ((oActionEvent.getActionCommand().equals("toolbar.deactivate")) || (oActionEvent
                                                                                   .getActionCommand()
                                                                                   .equals("selected.deactivate")))) {
      setWaitMousePointer(true);
      functionAllowed = false;
      try {
        // Deactivation is followed by a full re-read of the slots and a drop-down reload, because
        // the slot status on the host has changed.
        deactivateSlot();
        // update slot
        refreshSlots(true);
      } catch (Throwable localThrowable2) {
        handleException(localThrowable2);
      }
      functionAllowed = true;
      setWaitMousePointer(false);
      return;
    }
    // release called from menu or toolbar
    if (((oActionEvent.getSource() instanceof XMLMenuBar) || (oActionEvent.getSource() instanceof JToolBar))
        && ((oActionEvent.getActionCommand().equals("toolbar.release")) || (oActionEvent
                                                                                .getActionCommand()
                                                                                .equals("selected.release")))) {
      setWaitMousePointer(true);
      functionAllowed = false;
      try {
        // After a release the slots are re-read with refreshAll false, so the configuration file
        // and combo box are not reloaded.
        releaseSlot();
      // update slots
      refreshSlots(false);
      } catch (Throwable localThrowable3) {
        handleException(localThrowable3);
      }
      functionAllowed = true;
      setWaitMousePointer(false);
      return;
    }
    // status called from menu or toolbar
    if (((oActionEvent.getSource() instanceof XMLMenuBar) || (oActionEvent.getSource() instanceof JToolBar))
        && ((oActionEvent.getActionCommand().equals("toolbar.status")) || (oActionEvent
                                                                               .getActionCommand()
                                                                               .equals("selected.status")))) {
      setWaitMousePointer(true);
      functionAllowed = false;
      try {
        // Opens or raises the status window of the selected slot.
        showSlotStatusDialog();
      } catch (Throwable localThrowable4) {
        handleException(localThrowable4);
      }
      functionAllowed = true;
      setWaitMousePointer(false);
      return;
    }
    // configure called from menu or toolbar
    if (((oActionEvent.getSource() instanceof XMLMenuBar) || (oActionEvent.getSource() instanceof JToolBar))
        && ((oActionEvent.getActionCommand().equals("toolbar.configure")) || (oActionEvent
                                                                                  .getActionCommand()
                                                                                  .equals("selected.configure")))) {
      setWaitMousePointer(true);
      functionAllowed = false;
      try {
        // Opens or raises the configuration window for the name in the selected row.
        showSelectedConfiguration();
      } catch (Throwable localThrowable5) {
        handleException(localThrowable5);
      }
      functionAllowed = true;
      setWaitMousePointer(false);
      return;
    }
    // pass this action/event to the superclass of this frame
    super.actionPerformed(oActionEvent);
  }

  /**
   * Selects the first available row if no usable row is selected.
   */
  private void checkRowSelection() throws Exception {

    // check becomes true when nothing is selected or when the selected slot has status 101 or 110,
    // the two statuses for which updateButtonStates disables every action.
    boolean check = false;
    if (actTable.getSelectedRowCount() > 0) {
      // The selected table row indexes iSlotModels directly, which relies on the unsorted table
      // keeping rows in slot order.
      int status = iSlotModels[actTable.getSelectedRow()].getStatus();
      if ((status == 101) || (status == 110)) {
        check = true;
      }
    } else {
      check = true;
    }
    if (check) {
      selectFirstAvailableRow();
    }
  }

  /**
   * Returns the display text for a slot status.
   */
  private String confSlotStatus(int itemID) {
    // Maps status codes 101 to 109 to the status texts of CRDSlotStatusWindow; 110 is shown as
    // "N/A", and any other value as "?".
    String rValue = null;
    switch (itemID) {
      case 101:
        rValue = CRDSlotStatusWindow.TEXT_INUSEBYOTHER;
        break;
      case 102:
        rValue = CRDSlotStatusWindow.TEXT_COLLECTING;
        break;
      case 103:
        rValue = CRDSlotStatusWindow.TEXT_FAILEDTOSTARTCOLLECTION;
        break;
      case 104:
        rValue = CRDSlotStatusWindow.TEXT_WAITINGFORSTARTCONDITION;
        break;
      case 105:
        rValue = CRDSlotStatusWindow.TEXT_TERMINATINGCOLLECTION;
        break;
      case 106:
        rValue = CRDSlotStatusWindow.TEXT_FAILEDTOALLOCATEDATASET;
        break;
      case 107:
        rValue = CRDSlotStatusWindow.TEXT_INUSEBYME;
        break;
      case 108:
        rValue = CRDSlotStatusWindow.TEXT_COLLECTIONTERMINATED;
        break;
      case 109:
        rValue = CRDSlotStatusWindow.TEXT_NOTSTARTED;
        break;
      case 110:
        rValue = "N/A";//$NON-NLS-1$
        break;
      default:
        rValue = "?";//$NON-NLS-1$
        break;
    }

    return rValue;
  }

  /**
   * Creates the main panel of this frame. This method will build the content of the main panel
   * according to a LayoutManager. It will add all the aggregated containers, and add them for
   * complex containers (e.g. table), or will implement the control itself, in case of simple
   * containers (e.g. buttons).
   */
  private void createMainPanel() {

    // The panel holds one GridBagLayout cell containing the table's scroll pane.
    mainPanel = new JPanel();
    mainPanel.setName("Main Panel");//$NON-NLS-1$
    GridBagLayout layout = new GridBagLayout();
    mainPanel.setLayout(layout);
    /*
     * get the menu from the XML Resource Bundle
     */
    try {
      // load the menubar from the loaded gui definition
      com.ibm.db2pm.services.model.xml.tree.Element traceActMenuElement = (Element) rootXml
          .getElementsByTagName("TraceActivationMenu").next();
      // The menu bar is the MenuBar child of the TraceActivationMenu element in rootXml; any
      // failure while building it is ignored here.
      buildMenuBar(traceActMenuElement.getElementsByTagName("MenuBar").next());
    } catch (Throwable th) {
      // handle any exception
    }

    // The toolbar's actionCommand values ("toolbar.activate" and so on) are the ones
    // actionPerformed dispatches on and updateButtonStates enables or disables.
    String traceActToolbarString = "   <ToolBar>     "//$NON-NLS-1$
                                   + "<item icon=\"start.gif\" actionCommand=\"toolbar.activate\" toolTipText=\"Activates a Trace Configuration\"> Activate"//$NON-NLS-1$
                                   + "</item>     "//$NON-NLS-1$
                                   + "<item icon=\"stop.gif\" actionCommand=\"toolbar.deactivate\" toolTipText=\"Deactivates a Trace Configuration\"> Deactivate"//$NON-NLS-1$
                                   + "</item>     "//$NON-NLS-1$
                                   + "<item icon=\"status.gif\" actionCommand=\"toolbar.status\" toolTipText=\"Shows the Trace Status Window\"> Status"//$NON-NLS-1$
                                   + "</item>     "//$NON-NLS-1$
                                   + "<item icon=\"release.gif\" actionCommand=\"toolbar.release\" toolTipText=\"Releases a Trace Slot\"> Release"//$NON-NLS-1$
                                   + "</item>     "//$NON-NLS-1$
                                   + "<item icon=\"configure.gif\" actionCommand=\"toolbar.configure\" toolTipText=\"Opens Trace Configuration Window\"> Configuration"//$NON-NLS-1$
                                   + "</item>     "//$NON-NLS-1$
                                   + "<seperator/>     "//$NON-NLS-1$
                                   + "<item icon=\"refresh.gif\" actionCommand=\"toolbar.refresh\" toolTipText=\"Refresh current data\"> Refresh "//$NON-NLS-1$
                                   + "</item>     "//$NON-NLS-1$
                                   + "<seperator/>     "//$NON-NLS-1$
                                   + "<item icon=\"help.gif\" actionCommand=\"toolbar.help\" toolTipText=\"Display General Help for this window\"> Help "//$NON-NLS-1$
                                   + "</item>   "//$NON-NLS-1$
                                   + "</ToolBar>"; //$NON-NLS-1$
    setToolBarVisible(buildToolBar(traceActToolbarString));
    setStatusLineVisible(true);
    // create the main panel...
    int fill = GridBagConstraints.BOTH;
    int anchor = GridBagConstraints.WEST;
    // The internal padding of 400 by 200 pixels enlarges the scroll pane's minimum size, and the
    // weights of 1.0 with BOTH fill let it take all spare space in the panel.
    int ipadx = 400;
    int ipady = 200;
    double weightx = 1.0;
    double weighty = 1.0;
    int gridx = 1;
    int gridy = 1;
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = gridx;
    constraints.gridy = gridy;
    constraints.fill = fill;
    constraints.anchor = anchor;
    constraints.weightx = weightx;
    constraints.weighty = weighty;
    constraints.ipadx = ipadx;
    constraints.ipady = ipady;
    constraints.insets = new Insets(10, 10, 10, 10);
    // getSPTable also creates the JTable through getTBSlot, so actTable exists once this line has
    // run.
    mainPanel.add(getSPTable(), constraints);
    getContentPane().add(mainPanel);
  }

  /**
   * Reads the slot information from the host and creates the slot models.
   */
  protected void createSlots() throws IllegalArgumentException {
    // valid becomes true as soon as one reported slot has a status other than 110; if none does,
    // the user is told that no slot is defined.
    boolean valid = false;
    String slotName = "CRD INFORMATION";//$NON-NLS-1$
    HashMap map = null;
    int index = 0;
    // try to get the list of users actions
    try {
      if (aSubsystem != null) {
        // in debugging mode the host is only queried if a session pool exists
        if (!debugMode || (aSubsystem.getSessionPool() != null)) {
          // The pool's data source information is refreshed first so that the slot list read next
          // reflects the host's current state.
          aSubsystem.getSessionPool().updateDataSourceInformation();
          ArrayList slotList = (ArrayList) aSubsystem.getDataSourceInformation().get(slotName);
          // analyse the list...
          if (slotList != null) {
            Iterator iterator = slotList.iterator();
            // Entries are taken in order and mapped to slots 1..8; entries beyond the eighth are
            // ignored.
            while ((iterator.hasNext()) && (index < 8)) {
              if (iSlotModels[index] == null) {
                // A slot model is created on first sight with slot number index + 1 and an empty
                // configuration name; getSession locks the shared session on the first call.
                iSlotModels[index] = new CRDSlot(aSubsystem, getSession(), index + 1, "", confManager);
              }
              map = (HashMap) iterator.next();
              iSlotModels[index].refresh(map);
              if (iSlotModels[index].getStatus() != 110) {
                valid = true;
              }
              index++;
            }
          }
        }
        // Outside debug mode the message is followed by an IllegalArgumentException with a fixed
        // text; in debug mode the window carries on with whatever slots exist.
        if (!valid) {
          // show a message box for no defined slots -
          // must be defined previously
          MessageBox aMessage = new MessageBox();
          aMessage.showMessageBox(
              1,
              1,
              resNLSB1.getString("crdNos1") + '\n' + resNLSB1.getString("crdNos2")//$NON-NLS-1$//$NON-NLS-2$
                  + '\n' + NLS.CONTACTADM);
          if (!debugMode) {
            setWaitMousePointer(false);
            throw new IllegalArgumentException("No slot confiugured");//$NON-NLS-1$
          }
        }
      }
    } catch (Throwable th) {
      // Only that fixed-text exception reaches the caller, where initialize recognizes it by
      // message; any other Throwable is logged and swallowed here.
      if ((th instanceof IllegalArgumentException)
          && (th.getMessage().equalsIgnoreCase("No slot confiugured"))) {//$NON-NLS-1$
        throw (IllegalArgumentException) th;
      }
      handleException(th);
    }
  }

  /**
   * Create and define Table for view of Slot attributes.
   */
  private void createTable() {
    //fill model table with headline names
    if (slotModel == null) {
      // Sorting is turned off so row i always holds slot i + 1, which updateRow relies on when it
      // writes by slotNumber - 1.
      slotModel = new SimpleTableModel();
      slotModel.setSortTable(actTable);
      slotModel.setSortable(false);
    }
    // Column order fixes the indexes used elsewhere: 0 slot, 1 status, 2 user, 3 configuration, 4
    // dataset, 5 and 6 the two sizes.
    slotModel.addColumn(resNLSB1.getString("crdSlot"));//$NON-NLS-1$
    slotModel.addColumn(resNLSB1.getString("crdSta"));//$NON-NLS-1$
    slotModel.addColumn(resNLSB1.getString("User"));//$NON-NLS-1$
    slotModel.addColumn(resNLSB1.getString("crdConf"));//$NON-NLS-1$
    slotModel.addColumn(resNLSB1.getString("crdDs"));//$NON-NLS-1$
    slotModel.addColumn(resNLSB1.getString("crdDsp"));//$NON-NLS-1$
    slotModel.addColumn(resNLSB1.getString("crdVSAM"));//$NON-NLS-1$
    // define a matrix[slots][columns] with entries table[x][y] if the
    // user can change the value in a cell from the table => index 0-7
    cellEditableMatrix = new boolean[8][7];
    for (int i = 0; i < 8; i++) {
      for (int j = 0; j < 7; j++) {
        // Initially only the configuration column is editable in every row; updateRow later locks
        // it for slots that are busy or not usable.
        if (j == 3) {
          cellEditableMatrix[i][j] = true;
        } else {
          cellEditableMatrix[i][j] = false;
        }
      }
    }
    // The model receives the matrix object itself, and updateRow hands it back after each change
    // to a row's editability.
    slotModel.setCellEditableMatrix(cellEditableMatrix);
    // allow to edit
    slotModel.setEditable(true);
    // set the model
    getTBSlot().setModel(slotModel);
    // Action events from the table model are delivered to actionPerformed with the model as
    // source.
    slotModel.addActionListener(this);
  }

  /**
   * Deactivate the current slot
   */
  public void deactivateSlot() throws Exception {

    // The deactivate menu and toolbar items are disabled while the host call runs and re-enabled
    // once the row has been rewritten.
    setWaitMousePointer(true);
    ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.deactivate", false);
    ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", false);
    // get the current selected row
    int index = actTable.getSelectedRow();
    // The selected row picks the slot, so a row must be selected before this runs.
    CRDSlot current = iSlotModels[index];
    // do the deactivation
    deactivateSlot(current);
    // update the state in the table
    updateRow(current);
    ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.deactivate", true);
    ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", true);
    setWaitMousePointer(false);
  }


  /**
   * Deactivate a single Slot
   */
  private void deactivateSlot(CRDSlot aSlot) throws Exception {

    // The status is saved before refreshMySlot re-reads the slot, because the final message
    // depends on what the slot showed before the refresh.
    MessageBox aMessage;
    int result = 0;
    boolean shutdown = false;
    boolean deactivate = false;
    int oldStatus = aSlot.getStatus();
    aSlot.refreshMySlot();
    // After the refresh, statuses 102 and 105 ask the user first, 104 goes straight to shutdown
    // with result 1, and any other status keeps result 0 and is deactivated without asking.
    deactivate = (aSlot.getStatus() == 102)
                 || (aSlot.getStatus() == 105);
    shutdown = (aSlot.getStatus() == 104);
    if (shutdown) {
      result = 1;
    }
    if (deactivate) {
      aMessage = new MessageBox(this);
      // The index of the button the user picks is handled by the switch below: 0 deactivates, 1
      // shuts down, 2 cancels without further action.
      result = aMessage.showMessageBox(
          8,
          2,
          aSubsystem.getName() + "-" + resNLSB1.getString("crdDeac") + " " + aSlot.getSlotNumber()//$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
              + '\n' + resNLSB1.getString("crd_m_save"));//$NON-NLS-1$
    }
    switch (result) {
      case 0: // normal deactivate
        // deactivate now holds the outcome of the host call; on the shutdown path it keeps the
        // value from the status check above.
        deactivate = aSlot.deactivate();
        break;
      case 1: // shutdown
        aSlot.shutdown();
        break;
      case 2: // cancel
        return;
      default:
        break;
    }
    // Example: the slot showed 102 before the refresh and 104 after it; deactivate is false,
    // shutdown runs with result 1, and the "not deactivated" message follows. If it still showed
    // 102, deactivate stays true after a shutdown and no message appears.
    if ((oldStatus == 102) && (!deactivate)) {
      aMessage = new MessageBox();
      aMessage.showMessageBox(
          1,
          1,
          aSubsystem.getName() + "-" + resNLSB1.getString("crdDeac") + " " + aSlot.getSlotNumber()//$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
              + '\n' + resNLSB1.getString("crd_m_nota"));//$NON-NLS-1$
    }
  }


  /**
   * Default action for a double-clicked slot.
   */
  public void defaultSlotAction() {

    // Every status except 109 opens the status dialog, including 101 and 110, whose toolbar
    // actions are disabled; 109 opens the activation dialog when a toolbar exists.
    try {
      if (iSlotModels[actTable.getSelectedRow()].getStatus() != 109) {
        showSlotStatusDialog();
        return;
      }
      if (((XMLToolBar) getPrimaryToolBar()) != null) {
        showActivationDialog();
        return;
      }
    } catch (Exception local) {
      handleException(local);
    }
  }

  /**
   * Dispose.
   */
  public void dispose() {

    // Steps are ordered: release the session, save the table layout, clear references, then
    // dispose the frame and mark it disposed.
    if (!disposed) {
      try {
        // release the session
        if (aSession != null && aSubsystem != null) {
          // Returns the session locked by getSession to the subsystem's pool; a connection error
          // is logged and disposal continues.
          aSubsystem.getSessionPool().releaseSession(aSession);
        }
      } catch (HostConnectionException localHostConnectionException) {
        handleException(localHostConnectionException);
      }

      // save the table settings
      if (actTable != null) {

        // Stores the column settings under the frame name and "ActWinTable" plus the persistency
        // key, the same key initialize reads back.
        PersistenceHandler.setPersistentObject(((SubsystemFrameKey) getFrameKey()).getFrameName(),
                                               "ActWinTable"
                                                   + getFrameKey().getPersistencyKey(),//$NON-NLS-1$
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
   * Fill table model with values.
   */
  private void fillTable() {
    // rowContent is one array reused for every row written by this loop.
    String cfgName = iCommonConfigName;
    Object[] rowContent = new Object[7];
    // The preselected configuration name is used whether or not the slot array has been created
    // yet.
    if (iSlotModels == null) {
      // initialize normally creates the array before this; when it is created here all entries are
      // null, so no rows are added.
      iSlotModels = new CRDSlot[8];
      // take the preselected configuration
      cfgName = iCommonConfigName;
    }
    try {
      // Per-slot configuration names saved under the subsystem name and "ActConfNames" plus the
      // persistency key; null when nothing is saved.
      String[] sa =
          (String[]) PersistenceHandler.getPersistentObject(
                                                            ((SubsystemFrameKey) getFrameKey())
                                                                .getSubsystem()
                                                                .getName(),
                                                            "ActConfNames"
                                                                + getFrameKey().getPersistencyKey());//$NON-NLS-1$
      for (int i = 0; i < 8; i++) {
        if (iSlotModels[i] != null) {
          // A name is chosen only while cfgName is null or empty: saved name sa[i] first,
          // otherwise the manager's first configuration name; once a non-empty name is chosen, the
          // later slots reuse it.
          if ((cfgName == null) || (cfgName.equalsIgnoreCase(""))) {
            if (sa != null && sa.length > 0) {
              // get the saved configuration per slot
              cfgName = sa[i];
            } else {
              // get the first configuration
              cfgName = confManager.getConfigurationNames()[0];
            }
          }
          iSlotModels[i].setIConfigName(cfgName);

          String confStat = confSlotStatus(iSlotModels[i]
              .getStatus());
          int inBytes = 0;

          inBytes = iSlotModels[i].getDataSpaceSize();
          if (inBytes != 0) {
            // The size is shown as the stored value times 4 with a K suffix, for example 256
            // becomes "1024K"; a zero value leaves the cell entry untouched.
            rowContent[5] = "" + (inBytes * 4) + "K";//$NON-NLS-1$//$NON-NLS-2$
          }

          inBytes = iSlotModels[i].getVSAMLDSSize();
          if (inBytes != 0) {
            rowContent[6] = "" + (inBytes * 4) + "K";//$NON-NLS-1$//$NON-NLS-2$
          }

          rowContent[0] = String.valueOf(iSlotModels[i].getSlotNumber());
          rowContent[1] = confStat;
          rowContent[2] = iSlotModels[i].getUserID();
          rowContent[3] = cfgName;
          // The dataset column shows the destination dataset of the configuration chosen for this
          // row.
          rowContent[4] =
              confManager.getConfiguration(cfgName).getDestination().getDatasetName();
          slotModel.addRow(rowContent);
          // The window listens to each shown slot so that CRDSlotRefreshed and StatusChanged
          // events reach propertyChange.
          iSlotModels[i].addPropertyChangeListener(this);
        }
      }
      // The second pass applies the status-specific contents and editability once every row
      // exists, since updateRow writes by row index; during the first fill cBConfModel is still
      // null, so the first-entry default in updateRow is skipped.
      for (int i = 0; i < 8; i++) {
        if (iSlotModels[i] != null) {
          updateRow(iSlotModels[i]);
        }
      }
      // set drop down for config
      confColumn = actTable.getColumn(resNLSB1.getString("crdConf"));//$NON-NLS-1$
      cBConf = new JComboBox();
      cBConf.setActionCommand("cBConfChanged");//$NON-NLS-1$
      // Item events from the combo box go to itemStateChanged, which keeps the dataset column in
      // step with the chosen configuration.
      cBConf.addItemListener(this);
      cBConfModel = new DefaultComboBoxModel(confManager.getConfigurationNames());
      cBConf.setModel(cBConfModel);
      confColumn.setCellEditor(new DefaultCellEditor(cBConf));
      DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
      dtcr.setToolTipText(resNLSB1.getString("Click_for_combo_box"));
      confColumn.setCellRenderer(dtcr);
    } catch (Throwable th) {
      // Errors go straight to the superclass handler, skipping the trace lines and the
      // functionAllowed reset of handleException.
      handleExceptionPublic(th);
    }
  }

  /*
   * Returns the CommonISPrintPanels object
   */
  public CommonISPrintPanels getPrintablePanels() {

    // No printable panels are provided for this window.
    return null;
  }

  /*
   * Gets a session from session pool
   */
  public Session getSession() throws HostConnectionException {

    // The session is locked once and reused on later calls; in debug mode with the subsystem named
    // "Test subsystem" no session is locked and the field is returned as is.
    if ((!debugMode || (!aSubsystem.getName().equalsIgnoreCase("Test subsystem")))
        && aSession == null && aSubsystem != null) {
      aSession = aSubsystem.getSessionPool().lockSession();
    }
    return aSession;
  }

  /**
   * Gets table scroll pane.
   */
  private JScrollPane getSPTable() {

    // Built once; the inner getSPTable call returns the field that has just been assigned, so the
    // table is set as the viewport view of this same pane.
    if (tableScrollPane == null) {
      try {
        tableScrollPane = new JScrollPane();
        tableScrollPane.setName("SPTable");//$NON-NLS-1$
        tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        tableScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // sets a table to scroll pane
        getSPTable().setViewportView(getTBSlot());
      } catch (Throwable th) {
        handleException(th);
      }
    }
    return tableScrollPane;
  }

  /*
   * Gets the slot table
   */
  private JTable getTBSlot() {

    // Built once with single selection, so getSelectedRow always names at most one slot; selection
    // changes reach valueChanged.
    if (actTable == null) {
      try {
        // create a new jtable
        actTable = new JTable();
        actTable.setName("TBSlot");//$NON-NLS-1$
        actTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        actTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        actTable.setShowHorizontalLines(false);
        actTable.setShowVerticalLines(false);
        // listen for selected changes
        actTable.getSelectionModel().addListSelectionListener(this);
      } catch (Throwable th) {
        // handle an triggered exception
        handleException(th);
      }
    }
    // return the created or already existing jtable
    return actTable;
  }

  /**
   * Method to handle internal exceptions the standard way in PM
   */
  private void handleException(Throwable th) {

    // Writes the error between start and end markers to the trace, sets functionAllowed back so a
    // failed action does not leave it cleared, then lets the superclass report it.
    TraceRouter.print(1, getName() + " -=Start of ErrorMsg=-\n");//$NON-NLS-1$
    TraceRouter.print(1, " Error: -=" + th.toString() + "=-\n");//$NON-NLS-1$//$NON-NLS-2$
    TraceRouter.print(1, getName() + " -=End of ErrorMsg=-\n");//$NON-NLS-1$
    functionAllowed = true;
    super.handleExceptionPublic(th);
  }

  /**
   * Builds the frame content and loads the slot data.
   */
  private void initialize() {

    try {
      // add a componet listener to be noticed each
      // position or size change
      addComponentListener(new java.awt.event.ComponentAdapter() {

        public void componentResized(ComponentEvent e) {

        }

        public void componentMoved(ComponentEvent e) {

        }

        public void componentShown(ComponentEvent e) {

        }
      });

      // set frame title
      setName("CRDAct");//$NON-NLS-1$
      // The title ends with the subsystem name, or with nothing when no subsystem is set yet.
      setTitle("Trace Activation - "//$NON-NLS-1$
               + ((aSubsystem != null) ? aSubsystem.getName() : ""));//$NON-NLS-1$
      // set size and position
      setDefaultBounds(new Rectangle(50, 50,
                                     800,
                                     600));
      setIconImage("crd16.gif");//$NON-NLS-1$

      // load basic structure
      rootXml = XMLHandler.load("gui_collectreportdata");//$NON-NLS-1$
      // try to load and init configuration pool
      com.ibm.db2pm.services.model.xml.tree.Element root = XMLHandler
          .loadForced("db2_zos_traceconfigurations");//$NON-NLS-1$
      // The configuration manager is built from the first child of the trace configuration tree.
      com.ibm.db2pm.services.model.xml.tree.Element element
        = (Element) root.getChildAt(0);
      confManager = new CRDConfigurationManager(element);
      // Configuration store, remove and rename events from the manager go to actionPerformed.
      confManager.addActionListener(this);
      // create the main panel
      createMainPanel();
      // create the table model and define a column and row headers
      createTable();

      // define array for slots attributes
      iSlotModels = new CRDSlot[8];
      // define slots (status) and make entry in table
      try {
        createSlots();
        if (debugMode) {
          getStatusLine().getBaseControl().setText("DEBUG MODE ENABLED");
        }
        // add as a ActionListener to receive some actions
        addActionListener(this);
        // set the initialized to true only if disposed
        // is not set meanwhile.
        initialized = !disposed;
      } catch (IllegalArgumentException iae) {
        // The no-slot exception is tolerated and the window goes on to build its table, with
        // initialized left false; any other IllegalArgumentException disposes the window.
        if (!iae.getMessage().equalsIgnoreCase("No slot confiugured")) {
          handleException(iae);
          // dispose and return
          dispose();
          return;
        }
      }

      // fill table model with values
      fillTable();
      // Restores the column layout saved by dispose under the same key.
      String[] sholder =
          (String[]) PersistenceHandler.getPersistentObject(((SubsystemFrameKey) getFrameKey())
              .getFrameName(), "ActWinTable" + getFrameKey().getPersistencyKey());//$NON-NLS-1$

      if (sholder != null) {
        slotModel.setTableSettings(sholder);
      }
      // listen for selected changes
      actTable.getSelectionModel().addListSelectionListener(this);

      // A row must be selected before updateButtonStates, which reads the status of the selected
      // slot.
      checkRowSelection();
      // update contents in drop down boxes
      updateDropDownContents();
      // update button states
      updateButtonStates();
    } catch (Throwable th) {
      // handle an triggered exception
      handleException(th);
      // dispose and return
      dispose();
      return;
    }
  }

  /**
   * Tells whether the window runs in debug mode.
   */
  public boolean isDebugMode() {

    return debugMode;
  }

  /**
   * Invoked when an item has been selected or deselected.
   */
  public void itemStateChanged(ItemEvent localItemEvent) {

    // Only SELECTED events from a combo box are handled, so each change of choice is processed
    // once and not again for the deselected item.
    if ((!(localItemEvent.getSource() instanceof JComboBox))
        || localItemEvent.getStateChange() != ItemEvent.SELECTED) {
      return;
    }
    // Events while the table is hidden or not laid out are ignored.
    if (actTable.isVisible() && actTable.isValid()) {
      JComboBox localJComboBox = (JComboBox) localItemEvent.getSource();
      String s = (String) localJComboBox.getSelectedItem();
      CRDConfiguration config = confManager.getConfiguration(s);
      String datasetName = config.getDestination().getDatasetName();
      // The chosen configuration's destination dataset is written into column 4 of the selected
      // row.
      slotModel.setValueAt(datasetName, getTBSlot().getSelectedRow(), 4);
    }
  }

  /**
   * Property change events from iSlotModels
   */
  public void propertyChange(PropertyChangeEvent evt) {

    // Slot events are ignored until initialize has finished; the refresh menu item is re-enabled
    // on every event.
    try {
      if ((evt.getPropertyName().equals("CRDSlotRefreshed")) && (initialized)) {//$NON-NLS-1$
        updateRow((CRDSlot) evt.getSource());
      }
      if ((evt.getPropertyName().equals("StatusChanged")) && (initialized)) {//$NON-NLS-1$
        // A status change re-reads all slots from the host without reloading the configuration
        // drop-down.
        refreshSlots(false);
      }
      ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.refresh", true);
    } catch (Exception e) {
      handleException(e);
    }
  }

  /**
   * Reads the slot information from the host again and updates the view.
   */
  protected void refreshSlots(boolean refreshAll) throws IllegalArgumentException {
    // Reads the host slot list the same way as createSlots, then fixes the selection, optionally
    // reloads the drop-down and updates the buttons; the refresh items are disabled meanwhile.
    boolean valid = false;
    String slotName = "CRD INFORMATION";//$NON-NLS-1$
    HashMap map = null;
    int index = 0;
    setWaitMousePointer(true);
    ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.refresh", false);
    ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.refresh", false);
    try {
      if (aSubsystem != null) {
        // in debugging mode the host is only queried if a session pool exists
        if (!debugMode || (aSubsystem.getSessionPool() != null)) {
          aSubsystem.getSessionPool().updateDataSourceInformation();
          ArrayList slotList = (ArrayList) aSubsystem.getDataSourceInformation().get(slotName);
          // analyse the list...
          if (slotList != null) {
            Iterator iterator = slotList.iterator();
            while ((iterator.hasNext()) && (index < 8)) {
              if (iSlotModels[index] == null) {
                iSlotModels[index] = new CRDSlot(aSubsystem, getSession(), index + 1, "", confManager);
              }
              map = (HashMap) iterator.next();
              iSlotModels[index].refresh(map);
              if (iSlotModels[index].getStatus() != 110) {
                valid = true;
              }
              index++;
            }
          }
        }
        if (!valid) {
          // show a message box for no defined slots -
          // must be defined previously
          MessageBox aMessage = new MessageBox();
          aMessage.showMessageBox(
              1,
              1,
              resNLSB1.getString("crdNos1") + '\n' + resNLSB1.getString("crdNos2")//$NON-NLS-1$//$NON-NLS-2$
                  + '\n' + NLS.CONTACTADM);
          if (!debugMode) {
            setWaitMousePointer(false);
            throw new IllegalArgumentException("No slot confiugured");//$NON-NLS-1$
          }
        }
      }
      // Runs after the re-read so a selection that now points at an unusable slot moves to the
      // first usable one.
      checkRowSelection();
      // Only a full refresh reloads the configuration file and refills the combo box.
      if (refreshAll) {
        updateDropDownContents();
      }
      updateButtonStates();
    } catch (Throwable th) {
      // The no-slot exception skips the code at the end of the method, so the refresh items and
      // functionAllowed are restored here before it is rethrown; the wait pointer was already
      // reset.
      if ((th instanceof IllegalArgumentException)
          && (th.getMessage().equalsIgnoreCase("No slot confiugured"))) {//$NON-NLS-1$
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.refresh", true);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.refresh", true);
        functionAllowed = true;
        throw (IllegalArgumentException) th;
      }
      handleException(th);
    }
    ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.refresh", true);
    ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.refresh", true);
    setWaitMousePointer(false);
  }

  /**
   * Releases the selected slot.
   */
  public void releaseSlot() throws Exception {

    // Shuts down the selected slot and clears its remembered configuration, so updateRow falls
    // back to the first combo box entry for that row.
    int index = actTable.getSelectedRow();
    CRDSlot current = iSlotModels[index];
    current.shutdown();
    slotCfgNames[index] = "";//$NON-NLS-1$
  }

  /**
   * reloads the conf-Manager
   */
  private CRDConfigurationManager reloadConfigurationManager() {

    // The window stops listening during the reload so that action events fired by the manager are
    // not delivered here, where a configuration event would reload the file again.
    confManager.removeActionListener(this);
    try {
      XMLHandler.loadForced("db2_zos_traceconfigurations");//$NON-NLS-1$
      confManager.reloadFile();
      confManager.addActionListener(this);
    } catch (Throwable localThrowable) {
      handleException(localThrowable);
      // On failure the manager becomes null; updateDropDownContents then returns early and stores
      // that null in its field.
      confManager = null;
    }
    return confManager;
  }

  /**
   * Selects the first available (unused) slot
   */
  private void selectFirstAvailableRow() {

    // Scans from slot 1 until the first null entry and picks the first slot whose status is
    // neither 101 nor 110; with none found, row 0 is selected. Example: statuses 110, 101, 109
    // select row 2.
    int rowNumber = 0;
    int recentStatus = 0;
    for (int i = 0; (i < 8) && (iSlotModels[i] != null); i++) {
      recentStatus = iSlotModels[i].getStatus();
      if (!((recentStatus == 101) || (recentStatus == 110))) {
        rowNumber = i;
        break;
      }
    }
    actTable.setRowSelectionInterval(rowNumber, rowNumber);
  }

  public void setDebugMode(boolean b) {

    debugMode = b;
  }

  /**
   * Sets preselected configuration name
   */
  public void setPreSelectedConfiguration(String confName) {

    // Takes effect only if set before the table is filled.
    iCommonConfigName = confName;
  }

  /**
   * Setup activation window. Must be called before setVisisble()
   */
  public void setupActivationWindow(Subsystem subsystem, String configName) {

    // The subsystem and preselected name must be stored before initialize, which reads both.
    iCommonConfigName = configName;
    this.aSubsystem = subsystem;
    initialize();
  }

  /**
   * get the Configuration(name) and start a dialog window for activation
   */
  public void showActivationDialog() throws Exception {
    CRDConfiguration config = null;
    // The configuration name comes from column 3 of the selected row.
    int selectedRow = getTBSlot().getSelectedRow();
    String confName = (String) slotModel.getValueAt(selectedRow, 3);
    config = confManager.getConfiguration(confName);
    if (config == null) {
      // handle if configuration is null -> deleted or so...
      setWaitMousePointer(false);
      // The chosen option is not used; the dialog only reports that the configuration was not
      // found, after which the drop-down is reloaded.
      JOptionPane.showOptionDialog(this, resNLSB1.getString("crd_m_del"), confName + "-"//$NON-NLS-1$//$NON-NLS-2$
          + NLS.NotFound, JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, null, null);
      // update contents in drop down boxes
      updateDropDownContents();
      return;
    }
    // The slot is given the configuration name before the dialog opens, and the row's number is
    // passed as selected row plus one.
    iSlotModels[getTBSlot().getSelectedRow()].setIConfigName(confName);
    CRDActivationDialog.showWindow(aSubsystem, this, getTBSlot().getSelectedRow() + 1, confManager,
                                   confName, iSlotModels[getTBSlot().getSelectedRow()]);
    // Remembered so that updateRow shows this name for the row instead of the first combo box
    // entry.
    slotCfgNames[getTBSlot().getSelectedRow()] = confName;
  }

  /**
   * Opens the configuration window for the configuration of the selected slot.
   */
  public void showSelectedConfiguration() throws Exception {

    // A missing configuration is reported as in showActivationDialog; otherwise its window is
    // opened or brought forward.
    CRDConfiguration config = null;
    setWaitMousePointer(true);
    int rowIndex = actTable.getSelectedRow();
    String confName = (String) slotModel.getValueAt(rowIndex, 3);
    config = confManager.getConfiguration(confName);
    // check for deleted entry...
    if (config == null) {
      setWaitMousePointer(false);
      JOptionPane.showOptionDialog(this, resNLSB1.getString("crd_m_del"), confName + "-"//$NON-NLS-1$//$NON-NLS-2$
          + NLS.NotFound, JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, null, null);
      // update contents in drop down boxes
      updateDropDownContents();
      return;
    }
    // build frame key from the configuration name
    SimpleUIDModel frameKey = new SimpleUIDModel("CRD Configuration",
                                                 config.getName());
    // open the window
    PMFrame peekFrame = PMFrame.getFrame(frameKey);
    // The frame key from "CRD Configuration" and the configuration name keeps one window per
    // configuration; an existing one is restored and brought to the front.
    if (peekFrame == null) {
      CRDConfigWindow ww = new CRDConfigWindow(frameKey);
      ww.setupCRDConfigurationWindow(config, confManager);
      ww.setVisible(true);
    } else {
      peekFrame.setState(PMFrame.NORMAL);
      peekFrame.toFront();
    }
    setWaitMousePointer(false);
  }

  /**
   * Show the Slot Status Dialog for the currently selected slot
   */
  public void showSlotStatusDialog() throws Exception {

    // The slot is refreshed from the host first; the wait pointer is cleared on success and before
    // a connection error is rethrown.
    String title = null;
    int index = actTable.getSelectedRow();
    CRDSlot current = iSlotModels[index];
    // refresh this slots attributes
    try {
      current.refreshMySlot();
      setWaitMousePointer(false);
    } catch (HostConnectionException e) {
      setWaitMousePointer(false);
      throw e;
    }
    // Status 109 shows a message instead of a status window.
    if (current.getStatus() == 109) {
      // show a message box for not started collector...
      MessageBox aMessage = new MessageBox();
      aMessage.showMessageBox(
          2,
          1,
          resNLSB1.getString("crdSlot") + " " + current.getSlotNumber() + "-" + NLS.Status + resNLSB1.getString("crdNost"));//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
      return;
    }
    title =
        resNLSB1.getString("crdTst") + " - " + resNLSB1.getString("crdSlot") + " "
            + String.valueOf(current.getSlotNumber());
    // using subsystem and title to build the frameKey
    SubsystemFrameKey frameKey = new SubsystemFrameKey(this.aSubsystem, title);
    PMFrame peekFrame = PMFrame.getFrame(frameKey);
    if (peekFrame == null) {
      CRDSlotStatusWindow ww = new CRDSlotStatusWindow(frameKey, this.aSubsystem);
      ww.setupCRDStatusWindow(current);
      ww.setVisible(true);
    } else {
      peekFrame.setState(PMFrame.NORMAL);
      peekFrame.toFront();
    }
  }


  /**
   * Create a new instance with a new or existing Configuration
   */
  public static CRDActivationWindow showWindow(Subsystem subsystem, String configurationName)
      throws Exception {
    // Keeps one activation window per subsystem under the frame name "crdact"; an existing one is
    // restored and returned, and configurationName is then not applied.
    CRDActivationWindow localCRDActWin = null;
    try {
      String frameName = "crdact";//$NON-NLS-1$
      SubsystemFrameKey frameKey;
      PMFrame peekFrame;
      // With the system property debug.component set to CRD, a null subsystem is replaced by a
      // test subsystem named "Test subsystem".
      if ((System.getProperty("debug.component") != null) && //$NON-NLS-1$
          (System.getProperty("debug.component").equalsIgnoreCase("CRD"))) {//$NON-NLS-1$ //$NON-NLS-2$
        if(subsystem == null) {
          subsystem = new Subsystem();
          subsystem.setIUserID("test");//$NON-NLS-1$
          subsystem.setPassword("test");//$NON-NLS-1$
          subsystem.setName("Test subsystem");//$NON-NLS-1$
        }
        // build persistence key from subsystem
        frameKey = new SubsystemFrameKey(subsystem, frameName);
        peekFrame = PMFrame.getFrame(frameKey);
      } else {
        frameKey = new SubsystemFrameKey(subsystem, frameName);
        peekFrame = PMFrame.getFrame(frameKey);
      }
      if (peekFrame == null) {
        // The single-key constructor does not initialize, so debug mode can still be set before
        // setupActivationWindow runs initialize, which reads it.
        localCRDActWin = new CRDActivationWindow(frameKey);
        if ((System.getProperty("debug.component") != null) && //$NON-NLS-1$
            (System.getProperty("debug.component").equalsIgnoreCase("CRD"))) {//$NON-NLS-1$ //$NON-NLS-2$
          localCRDActWin.setDebugMode(true);
        }
        // initialize frame
        localCRDActWin.setupActivationWindow(subsystem, configurationName);
        // show the window
        localCRDActWin.setVisible(true);
        return localCRDActWin;
      }
      peekFrame.setState(PMFrame.NORMAL);
      peekFrame.toFront();
      return (CRDActivationWindow) peekFrame;
    } catch (Exception e) {
      localCRDActWin.handleException(e);
      return localCRDActWin;
    }
  }

  /**
   * Enables menu and toolbar items according to the status of the selected slot.
   */
  private void updateButtonStates() {

    ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.refresh", true);
    // Enables the paired menu and toolbar items from the selected slot's status: 101/110 none;
    // 102/104/105 status and deactivate; 103/108 status, release and configure; 106/107 activate,
    // status and release; 109 activate and configure; any other status none.
    int slotID = 0;
    int recentStatus = 0;
    // The selected row indexes iSlotModels, so a row must be selected before this runs.
    slotID = actTable.getSelectedRow();
    recentStatus = iSlotModels[slotID].getStatus();
    switch (recentStatus) {
      case 101:
      case 110:
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.activate", false);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", false);
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.status", false);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.status", false);
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.deactivate", false);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", false);
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.release", false);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.release", false);
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.configure", false);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.configure", false);
        break;
      case 102:
      case 104:
      case 105:
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.activate", false);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", false);
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.status", true);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.status", true);
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.deactivate", true);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", true);
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.release", false);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.release", false);
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.configure", false);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.configure", false);
        break;
      case 108:
      case 103:
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.activate", false);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", false);
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.status", true);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.status", true);
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.deactivate", false);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", false);
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.release", true);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.release", true);
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.configure", true);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.configure", true);
        break;
      case 106:
      case 107:
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.activate", true);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", true);
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.status", true);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.status", true);
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.deactivate", false);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", false);
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.release", true);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.release", true);
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.configure", false);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.configure", false);
        break;
      case 109:
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.activate", true);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", true);
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.status", false);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.status", false);
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.deactivate", false);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", false);
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.release", false);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.release", false);
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.configure", true);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.configure", true);
        break;
      default:
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.activate", false);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", false);
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.status", false);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.status", false);
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.deactivate", false);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", false);
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.release", false);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.release", false);
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.configure", false);
        ((XMLToolBar) getPrimaryToolBar()).setEnabledToolbarItem("toolbar.configure", false);
        break;
    }
  }

  /**
   * Refreshes the slot models from the host data source information.
   */
  private void updateDatasetNames() {
    // Re-reads the host slot list and refreshes slot models in list order from index 0; unlike
    // createSlots it creates no models and has no limit of eight, so each entry needs an existing
    // model at its index.
    HashMap map = null;
    int index = 0;
    try {
      ManagedSessionPool pool = aSubsystem.getSessionPool();
      pool.updateDataSourceInformation();
      ArrayList arrayList = (ArrayList) pool.getDataSourceInformation().get("CRD INFORMATION");//$NON-NLS-1$
      if (arrayList != null) {
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
          map = (HashMap) iterator.next();
          iSlotModels[index].refresh(map);
          index++;
        }
      }
    } catch (Throwable th) {
      handleException(th);
    }
  }

  /**
   * update DropDown Content
   */
  private void updateDropDownContents() {
    // Reloads the manager, then refills the combo box with all configuration names; it stops early
    // when the combo box is not built yet, the reload failed, or no names exist.
    confManager = reloadConfigurationManager();
    if ((cBConfModel == null) || (confManager == null)) {
      return;
    }
    cBConfModel.removeAllElements();
    String elementNames[] = confManager.getConfigurationNames();
    for (int i = 0; i < elementNames.length; i++) {
      cBConfModel.addElement(elementNames[i]);
    }
    if (elementNames.length <= 0) {
      return;
    }
    // With at least one name, each row is then checked against the new list.
    for (int i = 0; i < slotModel.getRowCount(); i++) {
      updateDropDownContents(i);
    }
  }

  /**
   * Update dropDownContent of this view
   */
  private void updateDropDownContents(int rowIndex) {
    // Rows with status 101 or 110 are left alone; only 109 rows are repaired, other statuses are
    // not changed here.
    String repairConfName = null;
    int status = -1;
    status = iSlotModels[rowIndex].getStatus();
    if ((status == 101) || (status == 110)) {
      return;
    }
    String confName = (String) slotModel.getValueAt(rowIndex, 3);
    if (status == 109) {
      // A 109 row naming a configuration that no longer exists gets the first combo box entry; for
      // example after deleting "A", a row showing "A" switches to the first remaining name.
      if (confManager.getConfiguration(confName) == null) {
        repairConfName = (String) cBConf.getItemAt(0);
        slotModel.setValueAt(repairConfName, rowIndex, 3);
      }
      try {
        updateRow(iSlotModels[rowIndex]);
      } catch (Exception e) {
        handleException(e);
      }
      return;
    }
  }

  /**
   * Updates the table row of the given slot.
   */
  private void updateRow(CRDSlot aSlot) throws Exception {
    // The row is slot number minus one; slot numbers outside 1..8 are ignored.
    String recentStatusText = null;
    setWaitMousePointer(true);
    recentStatusText = confSlotStatus(aSlot.getStatus());
    int rowNr = aSlot.getSlotNumber() - 1;
    if ((rowNr < 0) || (rowNr > 7)) {
      setWaitMousePointer(false);
      return;
    }
    // Statuses 101 and 110 show the status text, for 101 the user and "Unknown" as configuration,
    // for 110 empty user and configuration; the dataset column is cleared and the configuration
    // column locked.
    if ((aSlot.getStatus() == 101)
        || (aSlot.getStatus() == 110)) {
      slotModel.setValueAt(recentStatusText, rowNr, 1);
      if (aSlot.getStatus() == 101) {
        slotModel.setValueAt(resNLSB1.getString("Unknown"), rowNr, 3);
        slotModel.setValueAt(aSlot.getUserID(), rowNr, 2);
      } else {
        slotModel.setValueAt("", rowNr, 2);
        slotModel.setValueAt("", rowNr, 3);
      }
      actTable.setValueAt("", rowNr, 4);
      int inBytes = aSlot.getDataSpaceSize();
      if (inBytes != 0) {
        // Sizes use the same times-4 K format as fillTable, and a zero size blanks the cell.
        slotModel.setValueAt("" + (inBytes * 4) + "K", rowNr, 5);
      } else {
        slotModel.setValueAt("", rowNr, 5);
      }
      inBytes = aSlot.getVSAMLDSSize();
      if (inBytes != 0) {
        slotModel.setValueAt("" + (inBytes * 4) + "K", rowNr, 6);
      } else {
        slotModel.setValueAt("", rowNr, 6);
      }
      cellEditableMatrix[rowNr][3] = false;
      slotModel.setCellEditableMatrix(cellEditableMatrix);
    } else {
      // Statuses 102, 104, 105 and 108 lock the configuration column; every other status makes it
      // editable.
      if ((aSlot.getStatus() == 102)
          || (aSlot.getStatus() == 108)
          || (aSlot.getStatus() == 104)
          || (aSlot.getStatus() == 105)) {
        cellEditableMatrix[rowNr][3] = false;
      } else {
        cellEditableMatrix[rowNr][3] = true;
      }
      slotModel.setCellEditableMatrix(cellEditableMatrix);
      int inBytes = aSlot.getDataSpaceSize();
      if (inBytes != 0) {
        slotModel.setValueAt("" + (inBytes * 4) + "K", rowNr, 5);
      }
      inBytes = aSlot.getVSAMLDSSize();
      if (inBytes != 0) {
        slotModel.setValueAt("" + (inBytes * 4) + "K", rowNr, 6);
      }
      // The remembered activation name wins, otherwise the first combo box entry; with neither,
      // the configuration column keeps its current value.
      if (!((slotCfgNames[rowNr] == null) || (slotCfgNames[rowNr].equals("")))) {
        slotModel.setValueAt(slotCfgNames[rowNr], rowNr, 3);
      } else if (cBConfModel != null) {
        slotModel.setValueAt(cBConfModel.getElementAt(0), rowNr, 3);
      }
      slotModel.setValueAt(String.valueOf(aSlot.getSlotNumber()), rowNr, 0);
      slotModel.setValueAt(recentStatusText, rowNr, 1);
      slotModel.setValueAt(aSlot.getUserID(), rowNr, 2);
      // The dataset column is looked up from the configuration name now in column 3, so that name
      // must exist in the manager.
      slotModel.setValueAt(confManager.getConfiguration(
                                                        (String) slotModel.getValueAt(rowNr, 3))
          .getDestination()
          .getDatasetName(), rowNr, 4);
      slotModel.setCellEditableMatrix(cellEditableMatrix);
    }
    setWaitMousePointer(false);
  }

  /**
   * Updates the button states when the selection changes.
   */
  public void valueChanged(ListSelectionEvent localListSelectionEvent) {

    // Each selection change re-evaluates the enabled actions for the newly selected slot.
    updateButtonStates();
  }
}

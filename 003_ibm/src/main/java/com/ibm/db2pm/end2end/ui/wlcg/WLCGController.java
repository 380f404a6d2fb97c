package com.ibm.db2pm.end2end.ui.wlcg;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IE2EMetricDefinition;
import com.ibm.datatools.perf.repository.api.end2end.Attribute;
import com.ibm.datatools.perf.repository.api.end2end.AttributeType;
import com.ibm.datatools.perf.repository.api.end2end.ClusteringRule;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilter;
import com.ibm.datatools.perf.repository.api.end2end.E2EThreshold;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.AbstractClusterDefinition;
import com.ibm.db2pm.end2end.model.E2EDataManager;
import com.ibm.db2pm.end2end.model.E2EDataModel;
import com.ibm.db2pm.end2end.model.E2EDataUpdateRequest;
import com.ibm.db2pm.end2end.model.E2EMetricModel;
import com.ibm.db2pm.end2end.model.E2EMetricTable;
import com.ibm.db2pm.end2end.model.WorkloadCluster;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.MessageType;

import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Controller to define e2e workload cluster group
 * 
 * <p>
 * The view is modeled by {@link com.ibm.db2pm.end2end.ui.wlcg.WLCGDialogModel}.
 * 
 */
public class WLCGController implements DocumentListener, ActionListener, ChangeListener, TableModelListener, KeyListener{
  /**
   * Longer descriptions are cut to this length when the group is generated.
   */
  private static final int MAX_DESCRIPTION_LENGTH = 1024;
  
  // Constants for model objects
  // ---------------------------
  
  private static final int MAX_CLUSTERS_PER_WORKLOAD_CLUSTER_GROUP = E2EDataManager.getMaximumNumberOfClusters();
  
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM"
    + "\n5724-F89"
    + "\n5724-F90"
    + "\n5655-J49"
    + "\n5655-J50"
    + "\n5697-H82"
    + "\n"
    + "\n(C) Copyright IBM Corp. 1985, 2009."
    + "\n";
  
  // Instance variables
  // --------------------
  
  private WLCGDialogModel dialogModel;
  
  /* Temporary objects */
  /** Contains a map of existing group names. 
   * Key: database name and group name, separated by "-". 
   * Value: {@link com.ibm.db2pm.end2end.model.WorkloadClusterGroup} instances
   * of the existing workload groups. */
  private Map<String, WorkloadClusterGroup> existingGroups = new HashMap<String, WorkloadClusterGroup>();
  /** Contains <code>true</code> if too many clusters exist. */
  private boolean tooManyClusters = false;
  /** Contains <code>true</code> if the clusters for the definition panel
   * and the threshold panel are up to date with the entered definition. */
  private boolean clustersUpToDate = false;
  /** Contains the just created cluster group as retrieved from the
   * <code>generateWorkloadClusterGroup()</code> method. */
  private WorkloadClusterGroup createdGroup;
  /** Contains <code>true</code>, if the original model it being edited and the group
   * is no longer existing in the repository. */
  private boolean originalGroupNoLongerExists = false;
  /** Contains <code>true</code>, if the last performed action (since last 
   * dialog open) on the threshold was modifying the global thresholds. */
  private boolean lastThresholdActionOnGlobalThresholds = false;

  
  // -------------------------------------
  // Constructor
  // -------------------------------------
  
  /**
   * Default constructor used to force to have the controller in a dialog model.
   */
  @SuppressWarnings("unused")
  private WLCGController() {
    // Need an object reference
  }
  
  /**
   * Constructor. Creates an object with a reference to the dialog model.
   * 
   * @param dialogModel The model of this controller
   */
  public WLCGController(WLCGDialogModel dialogModel) {
    this.dialogModel = dialogModel;
  }
  
  
  // -------------------------------------
  // Public methods
  // -------------------------------------

  /*
   * (non-Javadoc)
   * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent )
   */
  public void changedUpdate(DocumentEvent e) {
    // Any text change in a listened document marks the model changed and revalidates.
    dialogModel.setModelChanged(true);
    updateEnablementsAndMessages();
  }

  /*
   * (non-Javadoc)
   * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent )
   */
  public void insertUpdate(DocumentEvent e) {
    dialogModel.setModelChanged(true);
    updateEnablementsAndMessages();
  }

  /*
   * (non-Javadoc)
   * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent )
   */
  public void removeUpdate(DocumentEvent e) {
    dialogModel.setModelChanged(true);
    updateEnablementsAndMessages();
  }

  /*
   * (non-Javadoc)
   * @see javax.swing.event.TableModelListener#tableChanged(javax.swing.event.TableModelEvent )
   */
  public void tableChanged(TableModelEvent e) {
    int type = e.getType();
    // Only UPDATE events mark a change. Insert and delete events from the table do not.
    if (type == TableModelEvent.UPDATE) {
      dialogModel.setModelChanged(true);
      // A cell edit makes individual thresholds the last threshold action, so Finish does not ask
      // about removing them.
      lastThresholdActionOnGlobalThresholds = false;
      updateEnablementsAndMessages();
    }
  }

  /*
   * (non-Javadoc)
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent )
   */
  public void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();
    if (command == "DatabaseCombo") {
      clustersUpToDate = false;
      dialogModel.setModelChanged(true);
      // Cluster modifications belong to the previous selection and are dropped when it changes.
      dialogModel.clearModifiedClusters();
      updateEnablementsAndMessages();
      updateBackNextButtons();
    } else if (command == "InstanceCombo") {
      clustersUpToDate = false;
      dialogModel.setModelChanged(true);
      dialogModel.clearModifiedClusters();
      // Databases are refilled for the new instance before the tables and the existing names are
      // rebuilt from it.
      updateDatabases();
      updateTables(false);
      updateExistingGroupNames();
      updateEnablementsAndMessages();
      updateBackNextButtons();
    } else if (command == "Activate") {
      dialogModel.setModelChanged(true);
      updateEnablementsAndMessages();
    } else if (command == "Deactivate") {
      dialogModel.setModelChanged(true);
      updateEnablementsAndMessages();
    } else if (command == "AttributeEnable") {
      clustersUpToDate = false;
      dialogModel.setModelChanged(true);
      updateEnablementsAndMessages();
    } else if (command == "FilterEnable") {
      clustersUpToDate = false;
      dialogModel.setModelChanged(true);
      // Only a check box backed by AttributeCheckBoxModel tells which attribute's filter inputs to
      // enable.
      Object source = e.getSource();
      if (source instanceof JCheckBox) {
        ButtonModel model = ((JCheckBox) source).getModel();
        if (model instanceof AttributeCheckBoxModel) {
          AttributeType type = ((AttributeCheckBoxModel) model).getAttributeType();
          updateFilterComponents(type);
        }
      }
      updateEnablementsAndMessages();
    } else if (command == "AttributeFilterOperator") {
      clustersUpToDate = false;
      dialogModel.setModelChanged(true);
      updateEnablementsAndMessages();
    } else if (command == "AttributeFilterValue") {
      clustersUpToDate = false;
      dialogModel.setModelChanged(true);
      updateEnablementsAndMessages();
    } else if (command == "WarningThreshold") {
      dialogModel.setModelChanged(true);
      // A global threshold change is remembered so that Finish can offer to remove individual
      // cluster thresholds.
      lastThresholdActionOnGlobalThresholds = true;
      updateEnablementsAndMessages();
    } else if (command == "ProblemThreshold") {
      dialogModel.setModelChanged(true);
      lastThresholdActionOnGlobalThresholds = true;
      updateEnablementsAndMessages();
    } else if (command == "Refresh") {
      // Refresh reloads the clusters but does not mark the model changed.
      updateTables(false);
      updateEnablementsAndMessages();
      // If the clusters are refreshed, the existing filter values have to be considered 
      // as part of the histories.
      updateAttributeValueHistory();
    } else if (command == "AttributeBrowse") {
      clustersUpToDate = false;
      dialogModel.setModelChanged(true);
      Object source = e.getSource();
      if (source instanceof JButton) {
        ButtonModel model = ((JButton) source).getModel();
        if (model instanceof AttributeButtonModel) {
          AttributeType type = ((AttributeButtonModel) model).getAttributeType();
          // The browse dialog is modal, so setVisible blocks. The filter components are updated
          // after it closes.
          String filterString = dialogModel.getFilterInputString(type, true);
          WLCGAttributeSelectionDialog frame
            = new WLCGAttributeSelectionDialog(dialogModel.getDialog(), type, dialogModel.getAttributeModel(type), getAttributeValuesFor(type, null), filterString);
          frame.setTitle(MessageFormat.format(NLSMgr.get().getString("E2E_WCG_DEF_FILTER_PANEL_TITLE"), dialogModel.getDatabaseInput()));
          frame.pack();
          frame.setModal(true);
          frame.setVisible(true);
          updateFilterComponents(type);
        }
      }
    } else if (command == "Next") {
      // Pending cell edits are committed before the tab changes, so the typed values reach the
      // model.
      dialogModel.getDialog().stopEditingTableCells();
      dialogModel.selectNextTab();
      // The clusters are reloaded only on reaching the threshold tab with an outdated definition.
      if (dialogModel.getSelectedTab() == WLCGDialogModel.TAB_ID.THRESHOLD && !clustersUpToDate) {
        updateTables(false);
      }
      updateBackNextButtons();
      
    } else if (command == "Back") {
      dialogModel.getDialog().stopEditingTableCells();
      dialogModel.selectPrevTab();
      updateBackNextButtons();
      
    } else if (command == "Finish") {
      // Verify that the original group still exists.
      if (dialogModel.isOverwriteOriginalClusterGroup() && !verifyGroupStillExists(dialogModel.getOriginalGroup())) {
        // The original group doesn't exist any longer, close dialog
        dialogModel.getDialog().setAbnormalEnd(true);
        dialogModel.getDialog().dispose();
        return;
      }
      // Verify that the name is not a duplicate of an already existing cluster group
      if (!verifyNoDuplicateGroupExist()) {
        return;
      }
      // If the individual thresholds are defined based on a derived global threshold, then options must
      // be offered to the user to either leave the individual thresholds or delete them in case the 
      // global thresholds have been modified. Only in case with the global thresholds any 
      // later changes are on the global thresholds.
      if (dialogModel.areIndividualThresholdsDefined() && lastThresholdActionOnGlobalThresholds) {
        // 1 means remove the individual thresholds, 2 means keep them, and any other value is a
        // cancel that aborts the finish.
        switch (askRemoveClusterThresholds()) {
          case 1:
            dialogModel.removeIndividualThresholds();
            break;
          case 2:
            break;
          default:
            // Cancel pressed
            return;
        }
      }
      dialogModel.getDialog().stopEditingTableCells();
      // If the clusters are not up to date, refresh them now.
      if (!clustersUpToDate) {
        updateTables(false);
      }
      // Generate the group to be saved with the activation chosen in the dialog.
      generateWorkloadClusterGroup(!clustersUpToDate, false);
      try {
        storeWorkloadClusterGroup();
      } catch (Exception e2) {
        TraceRouter.printStackTrace(TraceRouter.ENDTOEND, TraceRouter.DETAILED, e2);
        MessageBox msgBox = new MessageBox(dialogModel.getDialog());
        Throwable cause = e2.getCause();
        int messageNumber = 9000;
        
        // A cause with SQL error code -302 gets message 9003. Any other SQLException is attached
        // to the box, and all other failures show message 9000.
        if (cause instanceof SQLException) {
          if (((SQLException) cause).getErrorCode() == -302) {
            messageNumber = 9003;
          } else {
            msgBox.setSQLErrorException((SQLException) cause);
          }
        }
        msgBox.showMessageBox(messageNumber);
        // Refresh the tables and keep the finish button disabled after the failed store.
        updateTables(false);
        dialogModel.setFinishButtonEnabled(false);;
        return;
      }
      // The filter values reach the history only after a successful store.
      updateAttributeValueHistory();
      // Column widths are saved before dispose on both Finish and Cancel.
      dialogModel.getDialog().saveColumnsWidths();
      dialogModel.getDialog().dispose();
      
    } else if (command == "Cancel") {
      dialogModel.getDialog().saveColumnsWidths();
      dialogModel.getDialog().dispose();
      
    } else if (command == "Help") {
      String helpId = dialogModel.getDialog().getHelpId();
      try {
        JavaHelp.getHelp(helpId);
      } catch (Exception e1) {
        showErrorBox(e1);
      }
    }
  }

  /*
   * (non-Javadoc)
   * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent )
   */
  public void stateChanged(ChangeEvent e) {
    Object s = e.getSource();
    // The same commit happens when tabs are changed directly. Only the threshold tab triggers a
    // reload.
    dialogModel.getDialog().stopEditingTableCells();
    if (s instanceof WLCGDialogTab && ((WLCGDialogTab) s).getTabId().equals(WLCGDialogModel.TAB_ID.THRESHOLD) && !clustersUpToDate) {
      updateTables(false);
    }
    updateBackNextButtons();
  }

  // Key events are used to capture manually entered changes.
  /*
   * (non-Javadoc)
   * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
   */
  public void keyPressed(KeyEvent e) {
    // Not implemented
  }

  /*
   * (non-Javadoc)
   * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
   */
  public void keyReleased(KeyEvent e) {
    // Only the first key release after an unchanged state acts. Later typing is reported by the
    // document listeners.
    if (!dialogModel.isModelChanged()) {
      clustersUpToDate = false;
      dialogModel.setModelChanged(true);
      updateEnablementsAndMessages();
    }
  }

  /*
   * (non-Javadoc)
   * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
   */
  public void keyTyped(KeyEvent e) {
    // Not implemented
  }

  
  
  // -------------------------------------
  // Private methods or classes
  // -------------------------------------

  /*
   * Returns 1 to remove the individual thresholds, 2 to leave them and 0 if cancelled.
   */
  private int askRemoveClusterThresholds() {
    // Ask the user
    JPanel panel = new JPanel(new GridLayout(0, 1));
    ButtonGroup group = new ButtonGroup();
    JRadioButton removeButton = new JRadioButton(NLSMgr.get().getString("E2E_SINGLE_THRESHOLD_CHANGED_WARNING_MESSAGE_OPT1"));
    // Remove is preselected. The ButtonGroup makes the two choices exclusive.
    removeButton.setSelected(true);
    JRadioButton leaveButton = new JRadioButton(NLSMgr.get().getString("E2E_SINGLE_THRESHOLD_CHANGED_WARNING_MESSAGE_OPT2"));
    panel.add(removeButton);
    group.add(removeButton);
    panel.add(leaveButton);
    group.add(leaveButton);
    Object[] message = new Object[] {NLSMgr.get().getString("E2E_SINGLE_THRESHOLD_CHANGED_WARNING_MESSAGE"), panel};
    JOptionPane pane  = new JOptionPane(message, JOptionPane.WARNING_MESSAGE);
    String finish = NLSMgr.get().getString("FINISH");
    pane.setOptions(new String[]{finish, NLSMgr.get().getString("CANCEL")});
    JDialog dialog = pane.createDialog(dialogModel.getDialog(), NLSMgr.get().getString("E2E_SINGLE_THRESHOLD_CHANGED_WARNING_TITLE"));
    dialog.setVisible(true);
    Object selectedValue = pane.getValue();
    // The pressed option is matched against the localized finish label; only that choice returns 1
    // or 2.
    if (finish.equals(selectedValue)) {
      if (removeButton.isSelected()) {
        return 1;
      } else {
        return 2;
      }
    } else {
      return 0;
    }
  }

  /*
   * Store the cluster group in the repository
   */
  private void storeWorkloadClusterGroup()
      throws E2EModelUpdateException {
    // Get the model
    Subsystem subsystem = Subsystem.getLoggedOnSubsystemList().get(createdGroup.getSubsystemLogicName());
    E2EDataModel model = E2EDataManager.getInstance().getModel(subsystem, createdGroup.getDatabase());
    WorkloadClusterGroup oldGroup = dialogModel.getOriginalGroup();
    if (oldGroup != null) {
      Subsystem oldSubsystem = Subsystem.getLoggedOnSubsystemList().get(oldGroup.getSubsystemLogicName());
      // The old group is kept for removal only when overwriting and either the database or the
      // subsystem changed. Both subsystems come from the same logged-on list by logic name, so the
      // identity comparison works for equal names.
      if (!dialogModel.isOverwriteOriginalClusterGroup() 
          || (oldGroup.getDatabase().equals(createdGroup.getDatabase()) && oldSubsystem == subsystem)) {
        // Don't need to remove an old group
        oldGroup = null;
      }
    }
    
    // Arrays.equals is order-sensitive. The same attributes in a different order count as a change
    // and cause non-listed old clusters to be deleted.
    boolean deleteOldNonListedClusters = deleteOldNonListedClusters();
    Set<WorkloadCluster> clusters = dialogModel.getModifiedClusters(deleteOldNonListedClusters);
    
    // The clusters are copied into a new list. oldGroup is null unless the group moved to another
    // database or subsystem.
    model.storeWorkloadClusterGroup(subsystem, createdGroup, new ArrayList<WorkloadCluster>(clusters), oldGroup);
  }

  /*
   * This method returns true only if the attributes of the old group are different
   */
  private boolean deleteOldNonListedClusters() {
    WorkloadClusterGroup originalGroup = dialogModel.getOriginalGroup();
    boolean deleteOldNonListedClusters = false;
    if (originalGroup != null) {
      // Compare the attributes of the old with the new, if different, delete non-listed clusters
      AttributeType[] oldClusterAttribs = originalGroup.getClusteringRule().getClusteringAttributeTypes();
      AttributeType[] newClustersAttribs = createdGroup.getClusteringRule().getClusteringAttributeTypes();
      deleteOldNonListedClusters = !Arrays.equals(oldClusterAttribs, newClustersAttribs);
    }
    return deleteOldNonListedClusters;
  }

  /**
   * Print and show an error box with a message identified by the given id
   * 
   * @param msgId     The NLS-message ID
   */
  private void showErrorBox(String msgId) {
    String message = NLSMgr.get().getString(msgId);
    String errorString = NLSMgr.get().getString("ERROR");
    printErrorTrace(errorString + " " + message);
    // With a null parent the box is not tied to the wizard dialog.
    JOptionPane.showMessageDialog(null, message, errorString, JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Print and show an error box with a message identified by the given id and
   * filled with the given argument
   * 
   * @param msgId     The NLS-message ID
   * @param argument  The argument for the message
   */
  private void showErrorBox(String msgId, String argument) {
    // The argument fills the first placeholder of the message.
    String message = MessageFormat.format(NLSMgr.get().getString(msgId),
        new Object[]{argument});
    String errorString = NLSMgr.get().getString("ERROR");
    printErrorTrace(errorString + " " + message);
    JOptionPane.showMessageDialog(null, message, errorString, JOptionPane.ERROR_MESSAGE);
  }
  
  /**
   * Show an error box with the string of the given exception
   * 
   * @param ex   The exception
   */
  private void showErrorBox(Exception ex) {
    // Also log it to the trace
    TraceRouter.printStackTrace(TraceRouter.ENDTOEND, TraceRouter.DETAILED, ex);
    // The box is parented to the window that contains the wizard dialog.
    JOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(dialogModel.getDialog()), ex.toString(),
        NLSMgr.get().getString("ERROR"), JOptionPane.ERROR_MESSAGE);
  }
  
  /**
   * This method is called to print an error message and the calling method.
   */
  private void printErrorTrace(String message) {
    TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, message);
    
    TraceRouter.printCallStack(TraceRouter.ENDTOEND, TraceRouter.DETAILED);
  }
  
  /**
   * Get the key for the list of existing groups, containing the database and
   * the group name.
   * @param database   The name of the database
   * @param name       The name of the cluster group
   * @return The database and the group name joined by a dash
   */
  private String getExistingGroupsKey(String database, String name) {
    assert (database != null && name != null);
    // For example, database "DB1" and name "G1" give "DB1-G1". The assert is only checked when
    // assertions are enabled.
    return database + "-" + name;
  }
  
  /**
   * Refreshes the existing group names and verifies that no group with the same
   * name exists for the entered database. In that case an error message is shown.
   * If another group of the database has the same clustering rule, the user is
   * asked whether to save anyway.
   */
  private boolean verifyNoDuplicateGroupExist() {
    // The names are reloaded from the repository first, so groups created elsewhere since the
    // dialog opened are also found.
    updateExistingGroupNames();
    // Name available check
    if (doesNameExistForDatabase()) {
      showErrorBox("E2E_DIALOG_NAME_EXIST");
      dialogModel.setFinishButtonEnabled(false);
      return false;
    }
    // Check if another group of the same database has the same clustering rule
    ClusteringRule clusteringRule = generateClusteringRule();
    for (Iterator<String> iter = existingGroups.keySet().iterator(); iter.hasNext();) {
      String groupKey = iter.next();
      WorkloadClusterGroup group = existingGroups.get(groupKey);
      // When overwriting, any existing group whose name equals the original group's name is
      // skipped, so the group is not compared with itself.
      if (dialogModel.isOverwriteOriginalClusterGroup() 
          && dialogModel.getOriginalGroup().getName().equals(group.getName())) {
        continue;
      }
      // Only a group of the entered database with an equal clustering rule triggers the question.
      // The first such group decides the result.
      if (group.getClusteringRule().equals(clusteringRule)
          && group.getDatabase().equals(dialogModel.getDatabaseInput())) {
        String message = MessageFormat.format(NLSMgr.get().getString("E2E_GROUP_EXISTS"), 
            new Object[]{group.getName()});
        printErrorTrace(NLSMgr.get().getString("WARNING") + " " + message);
        final int choice = JOptionPane.showOptionDialog(null, message, 
            NLSMgr.get().getString("WARNING"), JOptionPane.YES_NO_OPTION,
            JOptionPane.WARNING_MESSAGE, null,
            new String[]{NLSMgr.get().getString("SAVE"), NLSMgr.get().getString("CANCEL")}, null);
        // Save is option index 0, which equals YES_OPTION. Cancel or closing the dialog returns
        // false.
        return choice == JOptionPane.YES_OPTION ? true : false;
      }
    }
    return true;
  }
  
  /**
   * Returns true if the name exists for the entered database
   * 
   * @return <code>true</code> if the name exists for the entered database
   */
  private boolean doesNameExistForDatabase() {
    boolean groupExistsForDatabase = existingGroups.containsKey(getExistingGroupsKey(dialogModel.getDatabaseInput(), dialogModel.getNameInput()));
    // If it was set (otherwise we deal with a new group)
    if (dialogModel.isOverwriteOriginalClusterGroup()) {
      // Group with name of for different databases are possible
      if (dialogModel.getOriginalGroup().getDatabase().equals(dialogModel.getDatabaseInput())
          && dialogModel.getOriginalGroup().getName().equals(dialogModel.getNameInput())) {
        return false;
      } else {
        return groupExistsForDatabase;
      }
    } else {
      return groupExistsForDatabase;
    }
  }
  
  /**
   * This method sets messages and enablements in the view model. All messages and
   * enablement depending on data specified in all tabs should be considered and set
   * in this method.
   */
  public void updateEnablementsAndMessages() {
    // Set the button enablements of the buttons in the tab area, controlled by fields from all panels
    boolean enableFinish = true;
    // Nothing entered until now
    if (!dialogModel.isModelChanged() && dialogModel.isOverwriteOriginalClusterGroup() || originalGroupNoLongerExists) {
      enableFinish = false;
    }
    
    // Name available check
    if (doesNameExistForDatabase()) {
      dialogModel.setTabMessage(WLCGDialogModel.TAB_ID.GENERAL, MessageType.ERROR, "E2E_DIALOG_NAME_EXIST");
      enableFinish = false;
    // Name empty check
    } else if (!isNameEntered()) {
      enableFinish = false;
      dialogModel.clearTabMessage(WLCGDialogModel.TAB_ID.GENERAL);
    } else {
      dialogModel.clearTabMessage(WLCGDialogModel.TAB_ID.GENERAL);
    }
    
    // Too many clusters warning message
    if (tooManyClusters) {
      dialogModel.setTabMessage(WLCGDialogModel.TAB_ID.DEFINITION, MessageType.WARNING, "ESE_TOO_MANY_CLUSTERS");
    } else {
      dialogModel.clearTabMessage(WLCGDialogModel.TAB_ID.DEFINITION);
    }
    
    // When threshold validation fails, an error is shown on the threshold tab and Finish is
    // disabled.
    if (!dialogModel.validateThresholds()) {
      dialogModel.setTabMessage(WLCGDialogModel.TAB_ID.THRESHOLD, MessageType.ERROR, "E2E_HIGHER_WARNING_THRESHOLD");
      enableFinish = false;
    } else {
      dialogModel.clearTabMessage(WLCGDialogModel.TAB_ID.THRESHOLD);
    }
    
    dialogModel.setFinishButtonEnabled(enableFinish);
  }
  
  
  /**
   * Update the components in the view which depend on the selection of 
   * the filter check box for the given attribute
   * 
   * @param attributeType The attribute to update
   */
  private void updateFilterComponents(AttributeType attributeType) {
    boolean enabled = dialogModel.isFilterSelected(attributeType);
    dialogModel.setFilterInputEnabled(attributeType, enabled);
  }
  
  /**
   * Checks whether the user has entered a group name
   * 
   * @return true if a name is entered, otherwise false.
   */
  private boolean isNameEntered() {
    String name = dialogModel.getNameInput();
    // A name of only whitespace counts as not entered.
    if (name != null && name.trim().length() > 0) {
      return true;
    }
    return false;
  }
  
  /**
   * Get the attribute values for the given attribute which occur in the current model.
   * 
   * @param attributeType  The attribute for which the values are wanted
   * @param excludeFilterForType The filter to use, or <code>null</code> for none
   * @return The unique list of attribute values for the given attribute type
   */
  private String[] getAttributeValuesFor(AttributeType attributeType, E2EFilter excludeFilterForType) {
    // Generate a temporary clustering rule for this attribute including
    // the given filter.
    ClusteringRule clusteringRule = generateClusteringRuleFor(attributeType, excludeFilterForType);
    // A null base group and overwriteActivation true produce a new, enabled group that is only
    // used for the query and never assigned to createdGroup.
    WorkloadClusterGroup tmpWlcg = generateWorkloadClusterGroup(clusteringRule, null, true, true);
    boolean previousTooManyClusters = tooManyClusters;
    Set<ClusterWithMetrics> clusters = getClustersWithMetric(tmpWlcg, MAX_CLUSTERS_PER_WORKLOAD_CLUSTER_GROUP);
    
    // The temporary query above may have changed the overflow flag. It is restored here so that browsing
    // values for one attribute does not change the too-many-clusters warning on the definition tab.
    tooManyClusters = previousTooManyClusters;
    // Get all attributes and their values
    SortedSet<String> attributeValueSet = new TreeSet<String>();
    for (Iterator<ClusterWithMetrics> iterator = clusters.iterator(); iterator.hasNext();) {
      WorkloadCluster cluster = iterator.next().getCluster();
      for (Attribute attr : cluster.getAttributes()) {
        if (attr.getType().equals(attributeType)) {
          attributeValueSet.add(attr.getValue());
        }
      }
    }
    // Values come from a TreeSet, so they are unique and sorted in natural String order.
    String[] attributeValues = new String[attributeValueSet.size()];
    return attributeValueSet.toArray(attributeValues);
  }
  
  /**
   * Method called to update the related tables
   * @param retainModificationsFromOriginalGroup   If <code>true</code>, the modified clusters from the original
   *                                               group will be retained.
   */
  public void updateTables(boolean retainModificationsFromOriginalGroup) {
    // Get the current "created" group and attributes
    generateWorkloadClusterGroup(true, true);
    Set<ClusterWithMetrics> clusters;
    if (retainModificationsFromOriginalGroup) {
      clusters = getClustersWithMetricBaseOnOriginalGroup();
    } else {
      clusters = getClustersWithMetric(createdGroup, MAX_CLUSTERS_PER_WORKLOAD_CLUSTER_GROUP);
    }
    
    // Widths are saved before the tables are refilled and restored afterwards, so the user's
    // column sizes survive the refill.
    dialogModel.getDialog().saveColumnsWidths();
    //Fill threshold table
    dialogModel.fillThresholdClusterTable(clusters);
    //Fill definition table
    dialogModel.fillClusterTable(clusters);
    dialogModel.setNumberOfClusters(clusters.size());
    dialogModel.getDialog().restoreColumnWidths();
    // Both tables now match the current definition, so switching to the threshold tab does not
    // reload them.
    clustersUpToDate = true;
  }
  
  /**
   * Set (or unset) the mouse pointer to a waiting cursor on the WLCG dialog.
   * 
   * @param on   Switch the wait cursor on or off
   */
  public void setWaitMousePointer(boolean on) {
    dialogModel.getDialog().setCursor(Cursor.getPredefinedCursor(on ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
  }
  
  /*
   * This method is used for not losing any modifications of the original group when updating the tables.
   * Attention !!! The clusters are retrieved with the ID of the original group !!!
   */
  private Set<ClusterWithMetrics> getClustersWithMetricBaseOnOriginalGroup() {
    // The ID must be stored from the old cluster group!
    int newId = createdGroup.getID();
    // The original group's ID is set so that the query returns the clusters stored under the
    // original group, including their modifications. It must be restored afterwards, because
    // createdGroup keeps its own ID for saving.
    createdGroup.setID(dialogModel.getOriginalGroup().getID());
    // Get the clusters
    Set<ClusterWithMetrics> clusters = getClustersWithMetric(createdGroup, MAX_CLUSTERS_PER_WORKLOAD_CLUSTER_GROUP);
    for (Iterator<ClusterWithMetrics> iterator = clusters.iterator(); iterator.hasNext();) {
      ClusterWithMetrics c = iterator.next();
      // Each cluster compares itself against its stored state so that earlier edits show as
      // modifications.
      c.detectHiddenModifications();
    }
    // Restore the new ID of the cluster group
    createdGroup.setID(newId);
    return clusters;
  }
  

  /**
   * Helper method to get the clusters with their metrics for the given cluster group
   * @param wlcg The group to retrieve clusters from
   * @param maxNumberOfClusters The maximum number of clusters to return
   * @return The set of clusters with the given maximum of clusters
   */
  private Set<ClusterWithMetrics> getClustersWithMetric(WorkloadClusterGroup wlcg, int maxNumberOfClusters) {
    // This is a HashSet, so duplicates are decided by ClusterWithMetrics equality and the load
    // order is not kept.
    Set<ClusterWithMetrics> clusters = new HashSet<ClusterWithMetrics>();
    Subsystem subsystem = Subsystem.getLoggedOnSubsystemList().get(wlcg.getSubsystemLogicName());
    
    try {
      this.setWaitMousePointer(true);
      
      try {
        // A load failure is shown but not rethrown. getModel may then return null, in which case
        // no data is loaded and an empty set is returned.
        E2EDataManager.getInstance().loadInitialDataModel(subsystem, wlcg.getDatabase(), dialogModel.getConnection());
      } catch (E2EModelUpdateException emue) {
        showErrorBox(emue);
      }
      E2EDataModel model = E2EDataManager.getInstance().getModel(subsystem, wlcg.getDatabase());
      
      IE2EMetricDefinition[] metrics = ClusterWithMetrics.METRICS;
      if (model != null) {
        E2EDataUpdateRequest request = new E2EDataUpdateRequest();
        // Add one more cluster so that it can be found out that more than the maximum exist
        request.addClustersWithMetrics(wlcg, maxNumberOfClusters + 1, metrics);
        Timeframe timeframe = new Timeframe(dialogModel.getTimeRangeForClusterRefresh());
        try {
          E2EMetricModel data = model.loadData(subsystem, dialogModel.getConnection(), request, timeframe, null, null, null);
          Iterator<AbstractClusterDefinition> it = data.getClusterIterator();
          while (it.hasNext()) {
            AbstractClusterDefinition def = it.next();
            if (def instanceof WorkloadCluster) {
              E2EMetricTable metricTable = data.getClusterMetrics(def);
              ClusterWithMetrics clusterWithMetric = new ClusterWithMetrics((WorkloadCluster) def, metricTable);
              // Set the current filter strings so wildcards are recognized
              clusterWithMetric.setWildCardMap(generateFilterWildcardMap());
              
              // Once the set holds the maximum, every further cluster is dropped and only raises
              // the flag. tooManyClusters is reset on each kept cluster, so it stays true only
              // when a cluster arrived after the set was full.
              if (clusters.size() == maxNumberOfClusters) {
                // There are more cluster and only max-clusters may be displayed
                tooManyClusters = true;
                // Throw no error box here.
              } else {
                clusters.add(clusterWithMetric);
                tooManyClusters = false;
              }
            }
          }
        } catch (E2EModelUpdateException e) {
          showErrorBox(e);
        }
      }
    } finally {
      // The wait cursor is reset in finally, so it is cleared even when loading throws.
      this.setWaitMousePointer(false);
    }
    return clusters;
  }
  
  /**
   * Generate a map of filter strings including the wildcard characters.
   * 
   * @return  A map of filter strings  indexed by their attribute type.
   */
  private Map<AttributeType, String> generateFilterWildcardMap() {
    Map<AttributeType, String> filterWildCardMap = new HashMap<AttributeType, String>();
    AttributeType[] values = AttributeType.getValuesForUser();
    for (int i=0;i<values.length;i++) {
      AttributeType type = values[i];
      // Only attributes with a filter input get an entry in the map.
      E2EFilter filter = dialogModel.getFilterInput(type);
      if (filter != null) {
        String filterString = dialogModel.getFilterInputString(type, false);
        filterWildCardMap.put(type, filterString);
      }
    }
    return filterWildCardMap;
  }
  
  /**
   * Update the attribute filter value histories after the clusters were refreshed.
   */
  private void updateAttributeValueHistory() {
    for (AttributeType type : AttributeType.getValuesForUser()) {
      E2EFilter filter = dialogModel.getFilterInput(type);
      // Blank filter values are not added to the history.
      if (filter != null && filter.getValue().trim().length() > 0) {
        dialogModel.addToAttributeFilterValueHistory(type, filter.getValue());
      }
    }
  }
  
  /**
   * Generate a workload cluster group and assign it to the <code>createdGroup</code> variable.
   * @param recreate   If <code>true</code>, the whole group with clustering rule is generated new. Otherwise the current
   *                   group is just overwritten with the attributes of the dialog.
   */
  private void generateWorkloadClusterGroup(boolean recreate, boolean overwriteActivation) {
    ClusteringRule clusteringRule = generateClusteringRule();
    this.createdGroup = generateWorkloadClusterGroup(clusteringRule, this.createdGroup, recreate, overwriteActivation);
  }
  
  /**
   * Helper method to generate a {@link WorkloadClusterGroup} with given clustering rule.
   * 
   * @param clusteringRule The clustering rule of a newly created group
   * @param baseGroup If this is not <code>null</code>, only the values from the dialog are overtaken, all other 
   *                  properties are kept from the <code>baseGroup</code>.
   * @param recreate  If <code>true</code>, the whole base group with clustering rule is ignored and generated new. 
   *                  Otherwise the base group is just overwritten with the attributes of the dialog.
   * @return The generated or modified group
   */
  private WorkloadClusterGroup generateWorkloadClusterGroup(ClusteringRule clusteringRule, WorkloadClusterGroup baseGroup, boolean recreate, boolean overwriteActivation) {
    String name = dialogModel.getNameInput();
    String description = dialogModel.getDescriptionInput();
    // Descriptions are cut to MAX_DESCRIPTION_LENGTH characters. A 1500-character text keeps its
    // first 1024.
    if (description.length() > MAX_DESCRIPTION_LENGTH) {
      description = description.substring(0, MAX_DESCRIPTION_LENGTH);
    }
    // Refreshes and temporary queries pass true, so clusters are loaded with an enabled group.
    // Only the store uses the activation chosen in the dialog.
    boolean activate = overwriteActivation ? true : dialogModel.isClusterGroupActivated();
    String database = dialogModel.getDatabaseInput();
    Subsystem subsystem = dialogModel.getSubsystem();
    // Recreate builds a new group with the given rule. Otherwise the base group keeps its
    // clustering rule, database and subsystem, and only name, activation and description are
    // replaced.
    if (baseGroup == null || recreate) {
      // If there is no existing group, or it should be recreated, create a new one
      baseGroup = new WorkloadClusterGroup(name, database, subsystem, 
          activate, 
          description, clusteringRule);
    } else {
      // Just modify the group with the user input
      baseGroup.setName(name);
      baseGroup.setEnabled(activate);
      baseGroup.setDescription(description);
    }
    E2EThreshold threshold = dialogModel.getThresholdInput();
    baseGroup.setThreshold(threshold);

    // If the group is to be overwritten, we must have the NLS-ID available.
    if (dialogModel.isOverwriteOriginalClusterGroup()) {
      WorkloadClusterGroup originalGroup = dialogModel.getOriginalGroup();
      if (originalGroup != null) {
        // Overwriting keeps the original ID, so the store updates that group instead of adding a
        // new one.
        baseGroup.setID(originalGroup.getID());
        // The NLS IDs are kept only while the name or description text is unchanged, because an
        // edited text no longer matches them.
        if (originalGroup.getName().equals(name)) {
          baseGroup.setNameNlsId(originalGroup.getNameNlsId());
        }
        if (originalGroup.getDescription().equals(description)) {
          baseGroup.setDescriptionNlsId(originalGroup.getDescriptionNlsId());
        }
      }
    }
    return baseGroup;
  }
  
  /**
   * Helper method to generate a clustering rule for the given attribute type and filter
   * 
   * @param attributeType The attribute type for which the clustering rule is wanted
   * @param filter The filter to use, or <code>null</code> if there is no filter to use
   * @return The generated clustering rule
   */
  private ClusteringRule generateClusteringRuleFor (AttributeType attributeType, E2EFilter filter) {
    ClusteringRule clusteringRule;
    if (filter == null) {
      clusteringRule = new ClusteringRule(
          new AttributeType[]{attributeType}, null);
    } else {
      clusteringRule = new ClusteringRule(
          new AttributeType[]{attributeType}, 
          new E2EFilter[]{filter});
    }
    return clusteringRule;
  }
  
  /**
   * Generate a clustering rule from the model data
   * @return The generated clustering rule.
   */
  private ClusteringRule generateClusteringRule() {
    // Get entered data from model
    List<AttributeType> clusterAttributesList = new ArrayList<AttributeType>();
    List<E2EFilter> filterList = new ArrayList<E2EFilter>();
    for (AttributeType type: AttributeType.getValuesForUser()) {
      if (dialogModel.isAttributeSelectedForClustering(type)) {
        clusterAttributesList.add(type);
      }
      if (dialogModel.isFilterSelectedAndValid(type)) {
        E2EFilter filter = dialogModel.getFilterInput(type);
        // A filter that is selected but not completely entered yields null and is left out of the
        // rule.
        if (filter != null) { // If not all filter contents are entered
          filterList.add(filter);
        }
      }
    }
    AttributeType[] attributeTypes = new AttributeType[clusterAttributesList.size()];
    attributeTypes = clusterAttributesList.toArray(attributeTypes);
    E2EFilter[] filters = new E2EFilter[filterList.size()];
    filters = filterList.toArray(filters);
    
    // With no selections the rule gets empty arrays, not null.
    return new ClusteringRule(attributeTypes, filters);
  }
  
  /**
   * Update the enablement of the next and back buttons depending
   * on the currently selected tab.
   */
  private void updateBackNextButtons() {
    WLCGDialogModel.TAB_ID tab = dialogModel.getSelectedTab();
    // Back is disabled on the general tab and Next on the threshold tab.
    dialogModel.setBackButtonEnabled(!tab.equals(WLCGDialogModel.TAB_ID.GENERAL));
    dialogModel.setNextButtonEnabled(!tab.equals(WLCGDialogModel.TAB_ID.THRESHOLD));
  }
  
  /**
   * Initiate the dialog with the saved data in the repository.
   * 
   * @throws E2EModelUpdateException
   */
  public void initDialog() throws E2EModelUpdateException {
    // Provide existing group names before filling the combo boxes
    updateExistingGroupNames();
    
    // Update instance ComboBox
    updateInstances();
    
    // Update database ComboBox
    updateDatabases();
    
    // The flag is cleared last, so the freshly loaded state counts as unchanged. While
    // overwriting, Finish then stays disabled until an edit.
    dialogModel.setModelChanged(false);
  }
  
  /**
   * You have to call updateExistingGroupNames before this method in order to get the combo not filled with possibly out of time information.
   */
  private void updateInstances() {
    Collection<Subsystem> allInstancesSet = Subsystem.getLoggedOnSubsystemList().values();
    Subsystem[] allInstances = new Subsystem[allInstancesSet.size()];
    allInstances = allInstancesSet.toArray(allInstances);
    dialogModel.fillInstanceCombo(allInstances, dialogModel.isInstanceComboEnabled());
  }

  /**
   * You have to call updateExistingGroupNames before this method in order to get the combo not filled with possibly out of time information.
   */
  private void updateDatabases() {
    try {
      String[] databases = E2EDataManager.getInstance().getActiveDatabases(dialogModel.getSubsystem(), dialogModel.getConnection());
      dialogModel.fillDatabaseCombo(databases);
    } catch (E2EModelUpdateException e) {
      showErrorBox(e);
    }
  }

  /**
   * This method fills the private map of already existing group names,
   * indexed by the combination of database name and group name.
   */
  private void updateExistingGroupNames() {
    try {
      String[] databases = E2EDataManager.getInstance().getActiveDatabases(dialogModel.getSubsystem(), dialogModel.getConnection());
      // The map is cleared only after the database list was read. If a model load fails in the
      // loop, the map keeps the groups read so far.
      existingGroups.clear();
      for (int i=0;i<databases.length;i++) {
        // A database whose model is null adds no groups.
        E2EDataModel model = E2EDataManager.getInstance().loadInitialDataModel(dialogModel.getSubsystem(), databases[i], dialogModel.getConnection());
        if (model != null) {
          WorkloadClusterGroup[] groups = model.getWorkloadClusterGroups();
          for (int j=0;j<groups.length;j++) {
            existingGroups.put(getExistingGroupsKey(groups[j].getDatabase(), groups[j].getName()), groups[j]);
          }
        }
      }
    } catch (E2EModelUpdateException e) {
      showErrorBox(e);
    }
  }
  
  /**
   * Verify that the cluster group passed as parameter is still existing in the repository.
   * 
   * @param group The group to be verified
   * @return true if it is still there, otherwise false.
   */
  private boolean verifyGroupStillExists(WorkloadClusterGroup group) {
    Subsystem subsystem = Subsystem.getLoggedOnSubsystemList().get(group.getSubsystemLogicName());
    try {
      // The model is loaded first so that getModel returns the repository's current groups. A load
      // failure counts as the group not existing.
      E2EDataManager.getInstance().loadInitialDataModel(subsystem, group.getDatabase(), dialogModel.getConnection());
    } catch (E2EModelUpdateException e) {
      showErrorBox(e);
      return false;
    }
    E2EDataModel model = E2EDataManager.getInstance().getModel(subsystem, group.getDatabase());
    WorkloadClusterGroup[] workloadClusterGroups = model.getWorkloadClusterGroups();
    for (WorkloadClusterGroup g : workloadClusterGroups) {
      // Existence is decided by WorkloadClusterGroup.equals against the freshly loaded groups.
      if (g.equals(group)) {
        return true;
      }
    }
    showErrorBox("E2E_CLUSTER_GROUP_DELETED_MESSAGE", group.getName());
    return false;
  }
}

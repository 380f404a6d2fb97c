package com.ibm.db2pm.end2end.ui.wlcg;

import com.ibm.datatools.perf.repository.api.end2end.AttributeType;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilter;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilterOperator;
import com.ibm.datatools.perf.repository.api.end2end.E2EResponseTimeHistogramBin;
import com.ibm.datatools.perf.repository.api.end2end.E2EThreshold;
import com.ibm.datatools.perf.repository.api.end2end.E2EThresholdSeverity;
import com.ibm.db2pm.end2end.connectors.hostconnection.ClusterDefinitionDAO;
import com.ibm.db2pm.end2end.connectors.hostconnection.End2EndDAOFactory;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.WorkloadCluster;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.end2end.util.E2ENLSHelper;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageType;
import com.ibm.db2pm.services.swing.table.PropertyValuesTableModel;

import java.awt.Component;
import java.sql.Connection;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.ButtonModel;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The model of the workload cluster group dialog.
 * 
 * @see BasicWLCGDialog
 */
public class WLCGDialogModel {
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

	/**
	 * Defines the dialog mode
	 */
	protected static enum DialogMode {CREATE,EDIT,COPY}

	/**
	 * Defines the tabs
	 */
	protected static enum TAB_ID {GENERAL, DEFINITION, THRESHOLD};

	private JTabbedPane tabbedPane;
	private JTextField nameField;
	private JTextArea descriptionField;
	private ButtonModel activatedButtonModel;
	private ButtonModel deactivatedButtonModel;
	private DefaultComboBoxModel databaseComboModel;
	private DefaultComboBoxModel timeRangeComboModel;
	private DefaultComboBoxModelWithEnabling instanceComboModel;
	private Map<AttributeType, AttributeModel> attributeModels;
	private ButtonModel refreshButtonModel;
	private PropertyValuesTableModel clusterTableModel;
	private ComboBoxModel warningThresholdModel;
	private ComboBoxModel problemThresholdModel;
	private PropertyValuesTableModel thresholdClusterTableModel;
	private ButtonModel backButtonModel;
	private ButtonModel nextButtonModel;
	private ButtonModel finishButtonModel;

	private JLabel workloadClusterNumberLabel;

	private DialogMode dialogMode;
	private final ImageIcon warningIcon = new ImageIcon(ClassLoader.getSystemResource("red-mark.gif"));
	private WorkloadClusterGroup originalGroup;

	/**
	 * Flag that indicates if the original cluster group shall be updated (for edit mode) or if
	 * a new cluster group shall be created (for create and copy mode)
	 */
	private boolean overwriteOriginalClusterGroup = false;

	private Subsystem subsystem;
	private BasicWLCGDialog dialog;
	Connection conn;
	
	/**
	 * This same cap bounds both the shared cache and the trimming of each filter value combo box.
	 */
	private static int sizeOfFilterValueHistory = 10;
	/**
	 * The cache is static, so the filter value history is shared by every dialog instance. It is
	 * kept per attribute type and capped at sizeOfFilterValueHistory entries.
	 */
	private static UserInputCache attributeFilterValueCache = new UserInputCache(AttributeType.getValuesForUser(), sizeOfFilterValueHistory);
	
	private boolean modelChanged = false;
		
	public WLCGDialogModel(BasicWLCGDialog dialog) {
		this.dialog = dialog;
	}
	
	/** 
	 * Retrieves the user's name input 
	 * 
	 * @return the user's name input. 
	 */
	public String getNameInput() {
		String name = nameField.getText();
		// A null text is replaced by an empty string so callers never receive null.
		if (name == null) {
			name = new String();
		}
		return name;
	}

	/**
	 * Sets the cluster group name.
	 * 
	 * @param name
	 */
	public void setNameInput(String name) {
		nameField.setText(name);
	}
	
	/** 
	 * Retrieves the user's description input 
	 * 
	 * @return the user's description input. 
	 */
	public String getDescriptionInput() {
		String description = descriptionField.getText();
		if (description == null) {
			description = new String();
		}
		return description;
	}
	
	/**
	 * Sets the cluster group description.
	 * 
	 * @param desc
	 */
	public void setDescriptionInput(String desc) {
		descriptionField.setText(desc);
	}

	/*
	 * The update logic depends on the flag 
	 * 
	 * @return
	 */
	public boolean isOverwriteOriginalClusterGroup() {
		return overwriteOriginalClusterGroup;
	}

	public void setOverwriteOriginalClusterGroup(boolean overwriteOriginalGroup) {
		this.overwriteOriginalClusterGroup = overwriteOriginalGroup;
	}

	/**
	 * @return selected subsystem item in the instance combo box, if available, otherwise the current subsystem.
	 */
	public Subsystem getSubsystem() {
		// An empty instance combo box means no instances were filled in, so the assigned subsystem
		// is returned instead of a selection.
		if (instanceComboModel.getSize() == 0) {
			return subsystem;
		} 
		return (Subsystem)instanceComboModel.getSelectedItem();
	}

	/**
	 * @return the subsystem assigned to this model object uneffected by any user selections.
	 */
	public Subsystem getCurrentSubsystem() {
		return this.subsystem;
	}
	
	/**
	 * Sets the selected subsystem (in copy case the subsystem of the original cluster group).
	 * 
	 * @param subsystem
	 */
	public void setSubsystem(Subsystem subsystem) {
		this.subsystem = subsystem;
	}

	/**
	 * Sets the number of clusters label
	 * 
	 * @param workloadClustersLabel
	 */
	public void setWorkloadClusterNumberLabel(JLabel workloadClustersLabel) {
		this.workloadClusterNumberLabel = workloadClustersLabel;
	}

	/**
	 * Shows the number of clusters
	 * 
	 * @param num
	 *            number of clusters
	 */
	public void setNumberOfClusters(int num) {
		// The number label must be set through setWorkloadClusterNumberLabel before this is
		// called.
		this.workloadClusterNumberLabel.setText(NLSMgr.get().getString("E2E_WCG_DEF_WC_LABEL")
				+ " " + num);
	}

	/**
	 * Fills the cluster table with the given cluster
	 * 
	 * @param clusters
	 *            clusters to be shown in the cluster table
	 */
	public void fillClusterTable(Set<ClusterWithMetrics> clusters) {
		// The array is sized exactly, so toArray fills it in place. Arrays.sort needs
		// ClusterWithMetrics to be mutually comparable, or it throws ClassCastException.
		ClusterWithMetrics[] clusterArray = new ClusterWithMetrics[clusters.size()];
		clusterArray = clusters.toArray(clusterArray);
		Arrays.sort(clusterArray);
		clusterTableModel.clear();
		clusterTableModel.addRows(clusterArray);
	}

	/**
	 * Fills the threshold cluster table with the given cluster
	 * 
	 * @param clusters
	 *            clusters to be shown in the threshold cluster table
	 */
	public void fillThresholdClusterTable(Set<ClusterWithMetrics> clusters) {
		// Unlike the cluster table, these rows are not sorted, so their order is the set's
		// iteration order.
		ClusterWithMetrics[] clusterArray = new ClusterWithMetrics[clusters.size()];
		thresholdClusterTableModel.clear();
		thresholdClusterTableModel.addRows(clusters.toArray(clusterArray));
	}

	/**
	 * Retrieves the cluster that have been modified in the table
	 * 
	 * @param deleteNonListedOldClusters if set to <code>true</code> old cluster, that were referenced to the original cluster group and are not 
	 * contained in the UI list, are added to the result list, marked with null data to be deleted
	 * 
	 * @return the cluster that have been modified
	 */
	public Set<WorkloadCluster> getModifiedClusters(boolean deleteNonListedOldClusters) {
		Set<WorkloadCluster> modifiedClusters = new HashSet<WorkloadCluster>();
		Set<Integer> allListedClusters = new HashSet<Integer>();
		for (int i = 0; i < clusterTableModel.getRowCount(); i++) {
			ClusterWithMetrics clusterWithMetics = (ClusterWithMetrics) clusterTableModel
					.getRow(i);
			WorkloadCluster cluster = clusterWithMetics.getCluster();
			// Modifications are accepted while they are collected. A second call therefore no
			// longer reports the same listed clusters as modified.
			if (clusterWithMetics.isClusterModified()) {
				clusterWithMetics.acceptModifications();
				modifiedClusters.add(cluster);
			}
			// Every listed cluster ID is recorded, modified or not, so that only clusters missing
			// from the table are treated as deleted below.
			allListedClusters.add(cluster.getID());
		}
		
		if (deleteNonListedOldClusters) {
			
			getOriginalGroup().getClusteringRule().getClusteringAttributeTypes();
			
			// This branch requires an original group. The DAO is created for the logged-on
			// subsystem whose logical name matches the original group's.
			ClusterDefinitionDAO cdDao = End2EndDAOFactory.getInstance().createClusterDefinitionDAO(Subsystem.getLoggedOnSubsystemList().get(getOriginalGroup().getSubsystemLogicName()));
			try {
	            Map<String, WorkloadCluster> oldClustersList = cdDao.loadWorkloadClusters(getOriginalGroup());
	            // old clusters that are no longer listed are marked for deletion
	            for (Iterator<WorkloadCluster> iter = oldClustersList.values().iterator(); iter.hasNext();) {
	                WorkloadCluster oldCluster = iter.next();
                    if (!allListedClusters.contains(oldCluster.getID())) {
                    	// Clearing the name and threshold is how a cluster is marked for deletion
                    	// in the returned set.
                    	oldCluster.setName(null);
                    	oldCluster.setThreshold(null);
                    	modifiedClusters.add(oldCluster);
                    }
                }
            } catch (E2EModelUpdateException e) {
            	// If loading fails, the error is traced and rethrown so that no result without the
            	// deletions is returned.
            	TraceRouter.printStackTrace(TraceRouter.ENDTOEND, TraceRouter.DETAILED, e);
            	throw new IllegalStateException(e);
            }
		}
		
		return modifiedClusters;
	}

	/**
	 * Enables/disables the back button
	 * 
	 * @param enable
	 *            indicates if the back button shall be enabled
	 */
	public void setBackButtonEnabled(boolean enable) {
		backButtonModel.setEnabled(enable);
	}

	/**
	 * Enables/disables the finish button
	 * 
	 * @param enable
	 *            indicates if the finish button shall be enabled
	 */
	public void setFinishButtonEnabled(boolean enable) {
		finishButtonModel.setEnabled(enable);
	}

	/**
	 * Enables/disables the refresh button
	 * 
	 * @param enable
	 *            indicates if the refresh button shall be enabled
	 */
	public void setRefreshButtonEnabled(boolean enable) {
		refreshButtonModel.setEnabled(enable);
	}

	/**
	 * Enables/disables the next button
	 * 
	 * @param enable
	 *            indicates if the next button shall be enabled
	 */
	public void setNextButtonEnabled(boolean enable) {
		nextButtonModel.setEnabled(enable);
	}

	/**
	 * Set a tab message for the selected tab
	 * 
	 * @param type
	 *            message type
	 * @param messageId
	 *            message identifier
	 */
	public void setCurrentTabMessage(MessageType type, String messageId) {
		if (this.tabbedPane != null) {
			Component c = this.tabbedPane.getSelectedComponent();
			if (c instanceof WLCGDialogTab) {
				((WLCGDialogTab) c).setTabMessage(type, messageId);
				// The selected tab shows its message directly, so its warning icon is removed
				// rather than set.
				this.tabbedPane.setIconAt(this.tabbedPane.getSelectedIndex(),
						null);
			}
		}
	}

	/**
	 * Set a tab message for the given tab
	 * 
	 * @param tabId
	 *            identifies the tab
	 * 
	 * @param type
	 *            message type
	 * @param messageId
	 *            message identifier
	 */
	public void setTabMessage(TAB_ID tabId, MessageType type, String messageId) {
		if (this.tabbedPane != null) {
			// The tab index is taken from the enum ordinal, so the tabs must be added to the pane
			// in TAB_ID order: GENERAL, DEFINITION, THRESHOLD.
			Component c = this.tabbedPane.getComponent(tabId.ordinal());
			if (c instanceof WLCGDialogTab) {
				((WLCGDialogTab) c).setTabMessage(type, messageId);
				this.tabbedPane.setIconAt(tabId.ordinal(),
						warningIcon);
			}
		}
	}
	
	/**
	 * Clears the message shown for the given tab including the warning icon
	 * 
	 * @param tabId
	 *            tab ID
	 */
	public void clearTabMessage(TAB_ID tabId) {
		if (this.tabbedPane != null) {
			Component c = this.tabbedPane.getComponent(tabId.ordinal());
			if (c instanceof WLCGDialogTab) {
				((WLCGDialogTab) c).clearTabMessage();
				this.tabbedPane.setIconAt(tabId.ordinal(), null);
			}
		}
	}

	/**
	 * Clears all messages shown for any tab including the warning icons
	 */
	public void clearAllTabMessages() {
		if (this.tabbedPane != null) {
			Component[] comps = this.tabbedPane.getComponents();
			for (int i = 0; i < comps.length; i++) {
				if (comps[i] instanceof WLCGDialogTab) {
					((WLCGDialogTab) comps[i]).clearTabMessage();
					// The position i in getComponents() is used as the tab index, which relies on
					// the pane holding only the tab components in tab order.
					this.tabbedPane.setIconAt(i, null);
				}
			}
		}
	}

	/**
	 * Retrieves the selected tab ID
	 * 
	 * @return the selected tab ID
	 */
	public TAB_ID getSelectedTab() {
		if (this.tabbedPane != null) {
			int index = this.tabbedPane.getSelectedIndex();
			// No selection (-1) and index 0 both fall through to GENERAL.
			switch (index) {
			case 1:
				return TAB_ID.DEFINITION;
			case 2:
				return TAB_ID.THRESHOLD;
			}
		}
		return TAB_ID.GENERAL;
	}

	/**
	 * Selects the next tab
	 */
	public void selectNextTab() {
		TAB_ID tab = getSelectedTab();
		// The default branch covers DEFINITION and THRESHOLD, so calling this on the last tab
		// keeps THRESHOLD selected.
		switch (tab) {
		case GENERAL:
			this.tabbedPane.setSelectedIndex(TAB_ID.DEFINITION.ordinal());
			break;
		default:
			this.tabbedPane.setSelectedIndex(TAB_ID.THRESHOLD.ordinal());
			break;
		}
	}

	/**
	 * Selects the previous tab
	 */
	public void selectPrevTab() {
		TAB_ID tab = getSelectedTab();
		// The default branch covers GENERAL and DEFINITION, so calling this on the first tab keeps
		// GENERAL selected.
		switch (tab) {
		case THRESHOLD:
			this.tabbedPane.setSelectedIndex(TAB_ID.DEFINITION.ordinal());
			break;
		default:	
			this.tabbedPane.setSelectedIndex(TAB_ID.GENERAL.ordinal());
			break;
		}
	}
	
	/**
	 * adds a value used on a cluster filter value for a specific attribute to the intern
	 * list of input items. This list will in the following be utilized for the UIs combo box
	 * completion which contains the filter value.
	 * 
	 * @param type determines which list the value has to be added.
	 * @param value the value to be added.
	 */
	public void addToAttributeFilterValueHistory(AttributeType type, String value) {
		//register the value as an entry to the filter value cache for the current attribute type
		attributeFilterValueCache.addToCache(type, value);
		
		//move the value to the top of the filter value combo box of this attribute type
		AttributeComboBoxModel model = attributeModels.get(type).getFilterValueModel();
		// The action listener is detached while the combo model is rearranged, because removing,
		// inserting and selecting items fire model events that the combo box would report as user
		// actions. It is re-attached at the end, so the two calls must stay paired.
		dialog.getDefinitionTab().removeAttributeFilterValueComboBoxActionListener();
		// Removing before inserting keeps each value in the list only once and moves an existing
		// value to the top. For example, with the list [b, a, c], adding "a" gives [a, b, c].
		model.removeElement(value);
		model.insertElementAt(value, 0);
		// After the insert the list holds at most one entry more than the cap, so removing the
		// entry at index sizeOfFilterValueHistory drops the oldest one. For example, 11 entries
		// with a cap of 10 lose the entry at index 10.
		if(model.getSize() > sizeOfFilterValueHistory){
			model.removeElementAt(sizeOfFilterValueHistory);
		}
		model.setSelectedItem(value);
		dialog.getDefinitionTab().addAttributeFilterValueComboBoxActionListener();
	}
	
	/**
	 * Retrieves the list of previously entered filter values for a specific Attribute.
	 * 
	 * @param attributeType attribute the list to be retrieved.
	 * @return the list of previously entered filter values for the parameter attribute type.
	 */
	public static String[] getAttributeFilterValueHistory(AttributeType attributeType){
		return attributeFilterValueCache.retrieveCache(attributeType);
	}

	/**
	 * Retrieves if the cluster group is activated
	 * 
	 * @return Activated if the cluster group is activated
	 */
	public boolean isClusterGroupActivated() {
		return activatedButtonModel.isSelected();
	}

	/**
	 * Sets the model of the activated radio button
	 * 
	 * @param activatedButtonModel
	 *            model of the activated radio button
	 */
	public void setActivatedButtonModel(ButtonModel activatedButtonModel) {
		this.activatedButtonModel = activatedButtonModel;
	}

	/**
	 * Sets the cluster table model, used to get and set the clusters
	 * 
	 * @param clusterTableModel
	 *            cluster table model
	 */
	public void setClusterTableModel(PropertyValuesTableModel clusterTableModel) {
		this.clusterTableModel = clusterTableModel;
	}
	
	/**
	 * Sets the database combo box model, used to get and set the database input
	 * 
	 * @param databaseComboModel
	 *            Database combo box model
	 */
	public void setDatabaseComboModel(DefaultComboBoxModel databaseComboModel) {
		this.databaseComboModel = databaseComboModel;
	}
	
	/**
	 * Sets the time range combo box model, used to get and set the time range input
	 * 
	 * @param timeRangeComboModel
	 *            Time range combo box model
	 */
	public void setTimeRangeComboModel(DefaultComboBoxModel timeRangeComboModel) {
		this.timeRangeComboModel = timeRangeComboModel;
	}
	
	/**
	 * Sets the model of the deactivated radio button
	 * 
	 * @param deactivatedButtonModel
	 *            model of the deactivated radio button
	 */
	public void setDeactivatedButtonModel(ButtonModel deactivatedButtonModel) {
		this.deactivatedButtonModel = deactivatedButtonModel;
	}

	/**
	 * Sets the description field, used to get and set the description input
	 * 
	 * @param descriptionField
	 *            description field
	 */
	public void setDescriptionField(JTextArea descriptionField) {
		this.descriptionField = descriptionField;
	}

	/**
	 * Sets the instance combo box model, used to get and set the instance input
	 * 
	 * @param instanceComboModel
	 *            Instance combo box model
	 */
	public void setInstanceComboModel(DefaultComboBoxModelWithEnabling instanceComboModel) {
		this.instanceComboModel = instanceComboModel;
	}

	/**
	 * Sets the name field, used to get and set the name input
	 * 
	 * @param nameField
	 *            name field
	 */
	public void setNameField(JTextField nameField) {
		this.nameField = nameField;
	}

	/**
	 * Sets the combo box model for the problem threshold
	 * 
	 * @param problemThresholdModel
	 *            Combo box model for the problem threshold
	 */
	public void setProblemThresholdModel(ComboBoxModel problemThresholdModel) {
		this.problemThresholdModel = problemThresholdModel;
	}

	/**
	 * Sets the refresh button model
	 * 
	 * @param refreshModel
	 *            refresh button model
	 */
	public void setRefreshModel(ButtonModel refreshModel) {
		this.refreshButtonModel = refreshModel;
	}

	/**
	 * Sets the threshold cluster table model, used to get and set the threshold
	 * clusters
	 * 
	 * @param thresholdClusterTableModel
	 *            table model for the threshold clusters
	 */
	public void setThresholdClusterTableModel(
			PropertyValuesTableModel thresholdClusterTableModel) {
		this.thresholdClusterTableModel = thresholdClusterTableModel;
	}

	/**
	 * Sets the combo box model for the warning threshold
	 * 
	 * @param warningThresholdModel
	 *            Combo box model for the warning threshold
	 */
	public void setWarningThresholdModel(ComboBoxModel warningThresholdModel) {
		this.warningThresholdModel = warningThresholdModel;
	}

	/**
	 * Sets the attribute models
	 * 
	 * @param attributeModels
	 *            attribute models
	 */
	public void setAttributeModels(Map<AttributeType, AttributeModel> attributeModels) {
		this.attributeModels = attributeModels;
	}

	/**
	 * Selects the button for the given cluster group activated state. Note that
	 * exactly one radio button is always selected
	 * 
	 * @param activated
	 *            indicates if the cluster group shall be set activated
	 */
	public void setClusterGroupActivated(boolean activated) {
		if (activated) {
			activatedButtonModel.setSelected(true);
		} else {
			deactivatedButtonModel.setSelected(true);
		}
	}

	/**
	 * Retrieves the user's Database input
	 * 
	 * @return the user's Database input
	 */
	public String getDatabaseInput() {
		Object database = databaseComboModel.getSelectedItem();
		// A null or non-String selection is returned as an empty string, never as null.
		if (database == null || !(database instanceof String)) {
			database = new String();
		}
		return database.toString();
	}

	/**
	 * Retrieves the user's time range input
	 * 
	 * @return the user's time range input
	 */
	public String getTimeRangeInput() {
		Object timeRange = timeRangeComboModel.getSelectedItem();
		if (timeRange == null || !(timeRange instanceof String)) {
			timeRange = new String();
		}
		return timeRange.toString();
	}
	
	/**
	 * Sets the database
	 * 
	 * @param database
	 *            database
	 */
	public void setDatabaseInput(String database) {
		databaseComboModel.setSelectedItem(database);
	}

	/**
	 * Retrieves the threshold input as {@link E2EThreshold}
	 * 
	 * @return threshold
	 */
	public E2EThreshold getThresholdInput() {
		E2EThreshold threshold = null;
		E2EResponseTimeHistogramBin warningThreshold = (E2EResponseTimeHistogramBin) warningThresholdModel
				.getSelectedItem();
		E2EResponseTimeHistogramBin problemThreshold = (E2EResponseTimeHistogramBin) problemThresholdModel
				.getSelectedItem();

		// The result stays null when both combo boxes show BIN_NONE. Otherwise only the severities
		// that are not BIN_NONE get a value. Both selected items must be non-null.
		if (!warningThreshold.equals(E2EResponseTimeHistogramBin.BIN_NONE)
				|| !problemThreshold.equals(E2EResponseTimeHistogramBin.BIN_NONE)) {
			threshold = new E2EThreshold();
		
			if (!warningThreshold.equals(E2EResponseTimeHistogramBin.BIN_NONE)) {
				threshold.setThresholdValue(E2EThresholdSeverity.WARNING,
						warningThreshold.getMilliseconds());
			}
			if (!problemThreshold.equals(E2EResponseTimeHistogramBin.BIN_NONE)) {
				threshold.setThresholdValue(E2EThresholdSeverity.PROBLEM,
						problemThreshold.getMilliseconds());
			}
		}
		return threshold;
	}
	
	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	/**
	 * Sets the threshold values
	 * 
	 * @param t
	 *            threshold
	 */
	public void setThresholdInput(E2EThreshold t) {
		// A null threshold changes nothing. A value with no matching bin is skipped, which leaves
		// that combo box on its previous selection.
		if (t != null) {
			Integer warningValue = t.getThresholdValue(E2EThresholdSeverity.WARNING);
			if (warningValue != null) {
				E2EResponseTimeHistogramBin warningBin = E2EResponseTimeHistogramBin.getValueForMilliseconds(warningValue);
				if (warningBin != null) {
					warningThresholdModel.setSelectedItem(warningBin);
				}
			}
			
			Integer problemValue = t.getThresholdValue(E2EThresholdSeverity.PROBLEM);
			if (problemValue != null) {
				E2EResponseTimeHistogramBin problemBin = E2EResponseTimeHistogramBin.getValueForMilliseconds(problemValue);
				if (problemBin != null) {
					problemThresholdModel.setSelectedItem(problemBin);
				}
			}
		}
	}

	/**
	 * Sets the dialog mode
	 * 
	 * @param dialogMode
	 *            the dialogMode to set
	 */
	public void setDialogMode(DialogMode dialogMode) {
		this.dialogMode = dialogMode;
	}

	/**
	 * Indicates whether the given attribute shall be used for clustering
	 * 
	 * @param type
	 *            attribute type
	 * @return <code>true</code>if the given attribute shall be used for
	 *         clustering, otherwise <code>false</code>
	 */
	public boolean isAttributeSelectedForClustering(AttributeType type) {
		Map<AttributeType, AttributeModel> attrModels = attributeModels;
		// attributeModels must contain an entry for the given type; a missing entry makes these
		// accessors fail with a NullPointerException.
		AttributeModel model = attrModels.get(type);
		return model.getAttributeEnabledModel().isSelected();
	}

	/**
	 * Sets the flag for using the given attribute for clustering
	 * 
	 * @param type
	 *            attribute type
	 * @param enabled
	 *            indicates whether the given attribute shall be used for
	 *            clustering
	 */
	public void setAttributeSelectedForClustering(AttributeType type, boolean enabled) {
		Map<AttributeType, AttributeModel> attrModels = attributeModels;
		AttributeModel model = attrModels.get(type);
		model.getAttributeEnabledModel().setSelected(enabled);
	}

	
	/**
	 * Indicates whether the given attribute shall be considered when computing
	 * a new ClusteringRule and assigning Clusters
	 * 
	 * @param type
	 *            attribute type
	 * @return <code>true</code> if the given attribute shall be used for
	 *         filtering, otherwise <code>false</code>
	 */
	public boolean isFilterSelected(AttributeType type) {
		Map<AttributeType, AttributeModel> attrModels = attributeModels;
		AttributeModel model = attrModels.get(type);
		return model.getFilterEnabledModel().isSelected();
	}
	
	/**
	 * Indicates whether the given attribute is selected for filtering and a valid value has been entered for this attribute. 
	 * @param type identifies the attribute to be checked. 
	 * @return true if this attribute is selected for filtering and its values is valid. Otherwise false.
	 */
	public boolean isFilterSelectedAndValid(AttributeType type) {
		Map<AttributeType, AttributeModel> attrModels = attributeModels;
		AttributeModel model = attrModels.get(type);
		if(model.getFilterEnabledModel().isSelected()) {
			String value = (String)model.getFilterValueModel().getSelectedItem();
			// A value made only of whitespace counts as not entered.
			return value != null && value.trim().length() > 0;
		}
		return false;
	}
	
	
	/**
	 * Sets the flag for using the given attribute for filtering
	 * 
	 * @param type
	 *            attribute type
	 * @param enabled
	 *            indicates whether the given attribute shall be used for
	 *            filtering
	 */
	public void setFilterSelected(AttributeType type, boolean enabled) {
		Map<AttributeType, AttributeModel> attrModels = attributeModels;
		AttributeModel model = attrModels.get(type);
		model.getFilterEnabledModel().setSelected(enabled);
	}	

	/**
	 * Retrieves the user's E2E filter input for the given attribute
	 * 
	 * @param type
	 *            attribute type
	 * @return the user's E2E filter input for the given attribute
	 */
	public E2EFilter getFilterInput(AttributeType type) {
		if (isFilterSelected(type)) {
			AttributeModel model = attributeModels.get(type);
			String filterValue = (String) model.getFilterValueModel().getSelectedItem();
			// An enabled filter with a blank or whitespace-only value yields no filter, the same
			// as a disabled one.
			if (filterValue == null 
					|| filterValue.trim().length() <= 0) {
				return null;
			}
			
			E2EFilterOperator operator = (E2EFilterOperator) model.getFilterOperatorModel()
					.getSelectedItem();
			return new E2EFilter(type, operator, filterValue);
		}
		return null;
	}
	

	/**
	 * Retrieves the string of the user's E2E filter input for the given
	 * attribute
	 * 
	 * @param type
	 *            attribute type
	 * @param printType
	 *            indicates if the attribute name shall be part of the string
	 * @return the string of the user's E2E filter input for the given attribute
	 */
	public String getFilterInputString(AttributeType type, boolean printType) {
		E2EFilter filter = getFilterInput(type);

		if (filter == null) {
			// "*" is returned whenever getFilterInput gives no filter. Otherwise the string is the
			// operator's SQL construct and the value separated by a space, with the attribute's
			// NLS name and a space in front when printType is true.
			return "*"; //$NON-NLS-1$
		}

		StringBuilder inputString = new StringBuilder();
		if (printType) {
			inputString.append(E2ENLSHelper.getNLSString(type));
			inputString.append(' ');
		}
		inputString.append(filter.getOperator().getSqlConstruct());
		inputString.append(' ');
		inputString.append(filter.getValue());

		return inputString.toString();
	}

	/**
	 * Gets the dialog mode
	 * 
	 * @return the dialog mode
	 */
	public DialogMode getDialogMode() {
		return this.dialogMode;
	}

	/**
	 * Sets the filter of the given attribute
	 * 
	 * @param type
	 *            attribute type
	 * @param filter
	 *            filter
	 */
	public void setFilter(AttributeType type, E2EFilter filter) {
		// The filter must be non-null. Besides filling the inputs, this also selects the filter
		// and enables its input elements.
		AttributeModel model = attributeModels.get(type);
		// input elements
		model.getFilterOperatorModel().setSelectedItem(filter.getOperator());
		
		model.getFilterValueModel().setSelectedItem(filter.getValue());
		// selection flag
		setFilterSelected(type, true);
		// enable input elements
		setFilterInputEnabled(type, true);
	}

	/**
	 * Enables/disables the filter input elements for the given attribute
	 * 
	 * @param type
	 *            attribute type
	 * @param enabled
	 *            indicates whether the input elements shall be enabled
	 */
	public void setFilterInputEnabled(AttributeType type, boolean enabled) {
		AttributeModel model = attributeModels.get(type);
		model.getFilterOperatorModel().setEnabled(enabled);
		model.getFilterValueModel().setEnabled(enabled);
	}

	public void fillDatabaseCombo(String[] dbs) {
		// The model is cleared before refilling, so an empty array leaves the combo box empty.
		databaseComboModel.removeAllElements();
		for (int i = 0; i < dbs.length; i++) {
			databaseComboModel.addElement(dbs[i]);
		}
	}
	
	public void fillInstanceCombo(Subsystem[] instances, boolean enabled) {
		// The instances are appended without clearing the model first, and then the assigned
		// subsystem is selected.
		for (int i = 0; i < instances.length; i++) {
			instanceComboModel.addElement(instances[i]);
		}
		instanceComboModel.setSelectedItem(subsystem);
		instanceComboModel.setEnabled(enabled);	
	}
	
	/**
	 * Enables/disables the instance combo box
	 * 
	 * @param comboEnabled
	 *            indicates whether the combo box shall be enabled
	 */
	public void setInstanceComboEnabled(boolean comboEnabled) {
		instanceComboModel.setEnabled(comboEnabled);		
	}
	
	/**
	 * Indicates whether the instance combo box is enabled
	 * 
	 * @return <code>true</code> if the instance combo box is enabled
	 */
	public boolean isInstanceComboEnabled() {
		return instanceComboModel.isEnabled();		
	}
	/**
	 * @return the originalGroup
	 */
	public WorkloadClusterGroup getOriginalGroup() {
		return originalGroup;
	}

	/**
	 * @param originalGroup
	 *            the originalGroup to set
	 */
	public void setOriginalGroup(WorkloadClusterGroup originalGroup) {
		this.originalGroup = originalGroup;
	}

	public AttributeModel getAttributeModel(AttributeType type) {
		return attributeModels.get(type);
	}

	/**
	 * @param backButtonModel the backButtonModel to set
	 */
	public void setBackButtonModel(ButtonModel backButtonModel) {
		this.backButtonModel = backButtonModel;
	}

	/**
	 * @param finishButtonModel the finishButtonModel to set
	 */
	public void setFinishButtonModel(ButtonModel finishButtonModel) {
		this.finishButtonModel = finishButtonModel;
	}

	/**
	 * @param nextButtonModel the nextButtonModel to set
	 */
	public void setNextButtonModel(ButtonModel nextButtonModel) {
		this.nextButtonModel = nextButtonModel;
	}

	/**
	 * @param refreshButtonModel the refreshButtonModel to set
	 */
	public void setRefreshButtonModel(ButtonModel refreshButtonModel) {
		this.refreshButtonModel = refreshButtonModel;
	}

	/**
	 * @param tabbedPane the tabbedPane to set
	 */
	public void setTabbedPane(JTabbedPane tabbedPane) {
		this.tabbedPane = tabbedPane;
	}

	/**
	 * @return the dialog
	 */
	public BasicWLCGDialog getDialog() {
		return dialog;
	}

	public void clearModifiedClusters() {
		for (int i = 0; i < clusterTableModel.getRowCount(); i++) {
			ClusterWithMetrics cluster = (ClusterWithMetrics) clusterTableModel.getRow(i);
			// Pending changes are discarded here, whereas getModifiedClusters accepts them.
			if (cluster.isClusterModified()) {
				cluster.clearModifications();
			}
		}
	}

	/**
	 * @return the modelChanged
	 */
	public boolean isModelChanged() {
		return modelChanged;
	}

	/**
	 * @param modelChanged the modelChanged to set
	 */
	public void setModelChanged(boolean modelChanged) {
		this.modelChanged = modelChanged;
	}
	
	/**
	 * Called to validate the global and cluster thresholds defined in the cluster group dialog
	 * @return <code>true</code> if all threshold settings are consistent, otherwise <code>false</code>.
	 */
	public boolean validateThresholds() {
		// Requirement is that a warning threshold is below the problem threshold if both are given
		E2EResponseTimeHistogramBin globalWarningThreshold = (E2EResponseTimeHistogramBin)warningThresholdModel.getSelectedItem();
		E2EResponseTimeHistogramBin globalProblemThreshold = (E2EResponseTimeHistogramBin)problemThresholdModel.getSelectedItem();
		
		// Only a warning strictly above the problem threshold fails, and only when neither is
		// BIN_NONE. For example, warning 500 ms with problem 200 ms returns false, while equal
		// values pass.
		if(!globalWarningThreshold.equals(E2EResponseTimeHistogramBin.BIN_NONE)
				&& !globalProblemThreshold.equals(E2EResponseTimeHistogramBin.BIN_NONE)
				&& globalWarningThreshold.getMilliseconds() > globalProblemThreshold.getMilliseconds()){
			return false;
		}
		
		// Verify all cluster thresholds accordingly
		for (int i = 0; i < thresholdClusterTableModel.getRowCount(); i++) {
			// The loop bound comes from the threshold cluster table, but the rows are read from
			// the cluster table.
			ClusterWithMetrics cluster = (ClusterWithMetrics) clusterTableModel.getRow(i);
			
			// For each Cluster, get its warning threshold
			E2EResponseTimeHistogramBinWithDefault cwt = (E2EResponseTimeHistogramBinWithDefault)cluster.getValue("warningThreshold");
			// A cluster left at the default takes the global bin with the same milliseconds, so
			// the check below compares the thresholds that actually apply.
			if (cwt.isDefaultValue()){
				cwt = E2EResponseTimeHistogramBinWithDefault.getValueForMilliseconds(globalWarningThreshold.getMilliseconds());
			}
			
			// For each Cluster, get its problem threshold 
			E2EResponseTimeHistogramBinWithDefault cpt = (E2EResponseTimeHistogramBinWithDefault)cluster.getValue("problemThreshold");
			if (cpt.isDefaultValue()){
				cpt = E2EResponseTimeHistogramBinWithDefault.getValueForMilliseconds(globalProblemThreshold.getMilliseconds());
			}
			
			if(!cwt.equals(E2EResponseTimeHistogramBin.BIN_NONE)
					&& !cpt.equals(E2EResponseTimeHistogramBin.BIN_NONE)
					&& cwt.getMilliseconds() > cpt.getMilliseconds()){
				return false;
			}
		}
		
		return true;
	}

	/**
	 * @return <code>true</code> if at least one Cluster has an individual warning or problem threshold, otherwise <code>false</code>.
	 */
	public boolean areIndividualThresholdsDefined() {
		for (int i = 0; i < thresholdClusterTableModel.getRowCount(); i++) {
			ClusterWithMetrics cluster = (ClusterWithMetrics) clusterTableModel
			.getRow(i);
			// For each Cluster, get its warning threshold 
			E2EResponseTimeHistogramBinWithDefault cwt = (E2EResponseTimeHistogramBinWithDefault)cluster.getValue("warningThreshold");
			// The method returns at the first cluster with any individual value. Warning is
			// checked before problem.
			if (!cwt.isDefaultValue()){
				return true;
			}
			
			// For each Cluster, get its problem threshold 
			E2EResponseTimeHistogramBinWithDefault cpt = (E2EResponseTimeHistogramBinWithDefault)cluster.getValue("problemThreshold");
			if (!cpt.isDefaultValue()){
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets all cluster thresholds (warning and problem) to the default value
	 */
	public void removeIndividualThresholds() {
		for (int i = 0; i < thresholdClusterTableModel.getRowCount(); i++) {
			ClusterWithMetrics cluster = (ClusterWithMetrics) clusterTableModel.getRow(i);
			// For each Cluster, get its warning threshold 
			E2EResponseTimeHistogramBinWithDefault cwt = (E2EResponseTimeHistogramBinWithDefault)cluster.getValue("warningThreshold");
			// Only non-default values are reset, so clusters already at the default are left
			// untouched.
			if (!cwt.isDefaultValue()){
				cluster.setValue("warningThreshold", E2EResponseTimeHistogramBinWithDefault.DEFAULT);
			}
			
			// For each Cluster, get its problem threshold 
			E2EResponseTimeHistogramBinWithDefault cpt = (E2EResponseTimeHistogramBinWithDefault)cluster.getValue("problemThreshold");
			if (!cpt.isDefaultValue()){
				cluster.setValue("problemThreshold", E2EResponseTimeHistogramBinWithDefault.DEFAULT);
			}
		}
	}

	public void setConnection(Connection conn){
	    this.conn = conn;
	}
	
	public Connection getConnection(){
	    // The stored connection is returned only while the instance selected in the combo box is
	    // the subsystem assigned to this model. When another instance is selected, the result is
	    // null.
	    if(getSubsystem().equals(getCurrentSubsystem()))
	        return this.conn;
	    return null;
	}
	
	/**
     * returns the time range value to be used for the refresh of the clusters based on the selected value in the combo box.
     * If no entry is selected, the default value of 3 hours will be returned.
     * 
     * @return time range to be used for the cluster refresh in seconds
     */
	public int getTimeRangeForClusterRefresh(){
		// The selected item is read as a number of minutes, and the method returns seconds. For
		// example, 60 gives 3600; with no selection the result is 180 * 60 = 10800, which is 3
		// hours.
		Integer selectedMinutes = (Integer)timeRangeComboModel.getSelectedItem();
		if(selectedMinutes != null){
			return 60 * selectedMinutes;
		} else {
			return 180 * 60;
		}
	}
}

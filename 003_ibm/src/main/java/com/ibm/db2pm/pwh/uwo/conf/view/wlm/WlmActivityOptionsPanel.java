/*
 * Builds a Swing options panel for a WLM activity report. It combines partition selection, service
 * class and workload selection, event monitor options and an info text, and exposes their values
 * through getters and setters that delegate to those sub-panels. Each constructor fixes a usage
 * mode, removes the global partition, keeps either one MonitoredDatabase or an array of them, and
 * then calls initialize, which wires error listeners, validates the sub-panels and lays them out.
 * Sub-panels are created lazily by private getters, so any accessor may build a panel on its first
 * call. In client mode a general event monitor panel sits on top and passes database changes to
 * the objects selection panel; in report mode that panel is never laid out and the objects panel
 * reads its model from the single database.
 */
package com.ibm.db2pm.pwh.uwo.conf.view.wlm;

import com.ibm.db2pm.pwh.framework.view.AbstractPwhMessagePanel;
import com.ibm.db2pm.pwh.framework.view.InfoPanel;
import com.ibm.db2pm.pwh.framework.view.PwhPartitionSelectionPanel;
import com.ibm.db2pm.pwh.util.Utilities;
import com.ibm.db2pm.pwh.uwo.conf.view.CONF_NLS_CONST;
import com.ibm.db2pm.pwh.uwo.conf.view.GeneralEventMonitorOptionsPanel;
import com.ibm.db2pm.pwh.uwo.model.MonitoredDatabase;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.swing.border.BorderFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * This panel allows an user to set a variety of options for the WLM Activity Report.
 * 
 */
public class WlmActivityOptionsPanel extends AbstractPwhMessagePanel {

	private static final String COPYRIGHT = new String(
			"Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n"
					+ "\n(C) Copyright Example Vendor 1985, 2009.\n");

	private static final long serialVersionUID = 5549770052858853045L;

	/**
	 * Set once by the chosen constructor and never changed; it decides which sub-panel owns the
	 * elapsed time, whether the general panel is shown, and how the objects panel gets its model.
	 */
	protected WlmActivityOptionsPanelUsage panelUsage;

	// GUI Controls
	protected JPanel contentPanel;
	protected JPanel topPanel;
	protected JPanel centerPanel;

	protected GeneralEventMonitorOptionsPanel generalEventMonitorOptionsPanel;
	protected PwhPartitionSelectionPanel wlmPartitionSelectionPanel;
	protected WlmObjectsSelectionPanel wlmObjectsSelectionPanel;
	protected WlmEventMonitorOptionsPanel wlmEventMonitorOptionsPanel;
	protected InfoPanel infoPanel;

	// Model
	protected Partition[] partitions;
	protected Vector<String> serviceClasses;
	protected Vector<String> workloads;

	/**
	 * Used only in report mode, where it becomes the objects panel's model; the array constructor
	 * leaves it null.
	 */
	protected MonitoredDatabase monitoredDatabase;
	/**
	 * Used only in client mode, where it is handed to the general event monitor panel.
	 */
	protected MonitoredDatabase[] databases;

	/**
	 * Constructs a WlmActivityOptionsPanel in the form it is used by the PwhFacade.
	 * This Constructor takes serviceClassList and workloadList lists as parameters and writes the data 
	 * into a dummy MonitoredDatabase object. 
	 * 
	 * In this case the general Event Monitor option Panel is hidden.
	 * @param xPartitions
	 * @param xServiceClasses
	 * @param xWorkloads
	 */
	public WlmActivityOptionsPanel(final Partition[] xPartitions, final Vector<String> xServiceClasses,
			final Vector<String> xWorkloads) {
		super();

		this.panelUsage = WlmActivityOptionsPanelUsage.PWHFacade_WlmActivitySummaryReport;

		// As in the other two constructors, the global partition is removed with
		// Utilities.removePartitionGlobal.
		this.partitions = Utilities.removePartitionGlobal(xPartitions);

		// The plain service class and workload lists are wrapped in a placeholder database, so the
		// objects panel can take the same MonitoredDatabase model as with the second constructor.
		this.monitoredDatabase = new MonitoredDatabase("dummy", 1);
		this.monitoredDatabase.addAllServiceClasses(xServiceClasses);
		this.monitoredDatabase.addAllWorkloads(xWorkloads);

		initialize();
	}

	/**
	 * Constructs a WlmActivityOptionsPanel in the form it is used by the PwhFacade.
	 * @param xPartitions
	 * @param xMonitoredDatabase
	 */
	public WlmActivityOptionsPanel(final Partition[] xPartitions, final MonitoredDatabase xMonitoredDatabase) {
		super();

		this.panelUsage = WlmActivityOptionsPanelUsage.PWHFacade_WlmActivitySummaryReport;

		this.partitions = Utilities.removePartitionGlobal(xPartitions);

		this.monitoredDatabase = xMonitoredDatabase;
		initialize();
	}

	/**
	 * Constructs a WlmActivityOptionsPanel in the form it is used by the PwhClient (CrdStepPanel).
	 * With this Constructor the general EvmOptionsPanel is shown.
	 * @param xPartitions
	 * @param xMonitoredDatabases
	 */
	public WlmActivityOptionsPanel(final Partition[] xPartitions,
			final MonitoredDatabase[] xMonitoredDatabases) {
		super();

		this.panelUsage = WlmActivityOptionsPanelUsage.PWHClient_CRDStepOptions;

		this.partitions = Utilities.removePartitionGlobal(xPartitions);

		// The objects panel gets no model directly in this mode; it is fed through its listener
		// registration on the general panel.
		this.databases = xMonitoredDatabases;

		initialize();
	}

	/**
	 * Order matters: the sub-panels must exist and be wired before createPanelLayout reads their
	 * preferred sizes.
	 */
	private void initialize() {

		this.getInfoPanel().setInfo(
			CONF_NLS_CONST.UWO_CRD_WLM_ACTIVITY_WARNING1 + " " + CONF_NLS_CONST.UWO_CRD_WLM_ACTIVITY_WARNING2);

		// This call creates the objects panel first; in client mode that also registers it as a
		// database-change listener on the general panel before setAllDatabases supplies the
		// database list below.
		this.getWlmObjectsSelectionPanel().addErrorMessageListener(this.getTheMessageAreaHandler());
		this.getWlmPartitionSelectionPanel().addErrorMessageListener(this.getTheMessageAreaHandler());
		this.getWlmEventMonitorOptionsPanel().addErrorMessageListener(this.getTheMessageAreaHandler());

		// In report mode the general panel gets no databases and no error listener, because it is
		// never shown.
		if (this.panelUsage == WlmActivityOptionsPanelUsage.PWHClient_CRDStepOptions) {
			this.getGeneralEventMonitorOptionsPanel().setAllDatabases(this.databases);
			this.getGeneralEventMonitorOptionsPanel().addErrorMessageListener(this.getTheMessageAreaHandler());
		}

		this.validateControls();

		this.createPanelLayout();
	}

	/**
	 * Relies on topPanel and centerPanel having already been built by createContentPanel; if they
	 * were still null, the add calls would fail.
	 */
	private void createPanelLayout() {

		GridBagConstraints constraints = null;

		// The top area gets the general panel only in client mode; in report mode topPanel stays
		// empty.
		if (this.panelUsage == WlmActivityOptionsPanelUsage.PWHClient_CRDStepOptions) {
			constraints = Utilities.createGridBagConstraints(0, 0, 0, 0, 1, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(5, 10, 5, 10));
			this.topPanel.add(this.getGeneralEventMonitorOptionsPanel(), constraints);
		}

		// The four center children get the coordinate pairs (0,0), (1,0), (0,1) and (1,1) in the
		// first two arguments, forming a two-by-two arrangement with the partition and objects
		// panels in the first column.
		constraints = Utilities.createGridBagConstraints(0, 0, 0, 0, 1, GridBagConstraints.NORTHWEST,
			GridBagConstraints.BOTH, 1.0, 1.0, new Insets(5, 5, 0, 0));
		this.centerPanel.add(this.getWlmPartitionSelectionPanel(), constraints);

		constraints = Utilities.createGridBagConstraints(1, 0, 0, 0, 1, GridBagConstraints.NORTHWEST,
			GridBagConstraints.HORIZONTAL, 0.0, 0.0, new Insets(5, 5, 0, 5));
		this.centerPanel.add(this.getWlmEventMonitorOptionsPanel(), constraints);

		constraints = Utilities.createGridBagConstraints(0, 1, 0, 0, 1, GridBagConstraints.NORTHWEST,
			GridBagConstraints.BOTH, 1.0, 1.0, new Insets(5, 5, 0, 0));
		this.centerPanel.add(this.getWlmObjectsSelectionPanel(), constraints);

		// Sets the size of the infoPanel to the size of the other panels that should occupy the same space
		Dimension dim1 = this.getWlmEventMonitorOptionsPanel().getPreferredSize();
		Dimension dim2 = this.getWlmObjectsSelectionPanel().getPreferredSize();
		Dimension dim3 = new Dimension(dim1.width, dim2.height);
		this.getInfoPanel().setPreferredSize(dim3);
		this.getInfoPanel().setMinimumSize(dim3);

		constraints = Utilities.createGridBagConstraints(1, 1, 0, 0, 1, GridBagConstraints.NORTHWEST,
			GridBagConstraints.HORIZONTAL, 0.0, 0.0, new Insets(5, 5, 0, 5));
		this.centerPanel.add(this.getInfoPanel(), constraints);
	}

	/**
	 * The model is set only on first creation; later changes to monitoredDatabase do not reach an
	 * already built panel.
	 */
	private WlmObjectsSelectionPanel getWlmObjectsSelectionPanel() {
		if (this.wlmObjectsSelectionPanel == null) {
			this.wlmObjectsSelectionPanel = new WlmObjectsSelectionPanel();

			// Client mode defers the model to database-change events from the general panel;
			// report mode sets the single database at once.
			if (this.panelUsage == WlmActivityOptionsPanelUsage.PWHClient_CRDStepOptions) {
				this.getGeneralEventMonitorOptionsPanel().addMonitoredDatabaseChangeListener(
					this.wlmObjectsSelectionPanel);
			} else {
				this.wlmObjectsSelectionPanel.setModel(this.monitoredDatabase);
			}

		}

		return this.wlmObjectsSelectionPanel;
	}

	/**
	 * Can be created even in report mode, for example by setEnabled or the Evm accessors, although
	 * it is then never added to the layout.
	 */
	private GeneralEventMonitorOptionsPanel getGeneralEventMonitorOptionsPanel() {
		if (this.generalEventMonitorOptionsPanel == null) {

			this.generalEventMonitorOptionsPanel = new GeneralEventMonitorOptionsPanel();
		}

		return this.generalEventMonitorOptionsPanel;
	}

	private WlmEventMonitorOptionsPanel getWlmEventMonitorOptionsPanel() {
		if (this.wlmEventMonitorOptionsPanel == null) {
			// Receives the usage mode, so this panel can adjust itself to report or client use.
			this.wlmEventMonitorOptionsPanel = new WlmEventMonitorOptionsPanel(this.panelUsage);
		}
		return this.wlmEventMonitorOptionsPanel;
	}

	private InfoPanel getInfoPanel() {
		if (this.infoPanel == null) {
			this.infoPanel = new InfoPanel();
		}
		return this.infoPanel;
	}

	private PwhPartitionSelectionPanel getWlmPartitionSelectionPanel() {
		if (this.wlmPartitionSelectionPanel == null) {
			// Built from the partition list after the global partition has been removed.
			this.wlmPartitionSelectionPanel = new PwhPartitionSelectionPanel(this.partitions);

			this.wlmPartitionSelectionPanel.setBorder(BorderFactory
				.createTitledBorder(CONF_NLS_CONST.UWO_PARTITION_SELECTION_PANEL_TITLE));
		}
		return this.wlmPartitionSelectionPanel;
	}

	@Override
	protected JPanel createContentPanel() {
		// Any old message is cleared before the content panel is rebuilt.
		this.clearMessage();

		this.contentPanel = new JPanel(new BorderLayout());

		this.topPanel = new JPanel(new GridBagLayout());
		this.centerPanel = new JPanel(new GridBagLayout());

		// Adds all sub panels into the main panel
		this.contentPanel.add(this.topPanel, BorderLayout.PAGE_START);
		this.contentPanel.add(this.centerPanel, BorderLayout.CENTER);

		return this.contentPanel;
	}

	/**
	 * Validates every sub-panel that is visible in the current mode; the general panel is checked
	 * only in client mode.
	 */
	public void validateControls() {
		this.getWlmEventMonitorOptionsPanel().validateControls();
		this.getWlmObjectsSelectionPanel().validateControls();
		this.getWlmPartitionSelectionPanel().validateControls();

		if (this.panelUsage == WlmActivityOptionsPanelUsage.PWHClient_CRDStepOptions) {
			this.getGeneralEventMonitorOptionsPanel().validateControls();
		}
	}

	public void setDbName(final String name) {
		this.getGeneralEventMonitorOptionsPanel().setDbName(name);
	}

	/**
	 * Returns an empty string in report mode, since the database name comes from the general
	 * panel, which is used only in client mode.
	 */
	public String getDbName() {
		String s = "";

		if (this.panelUsage == WlmActivityOptionsPanelUsage.PWHClient_CRDStepOptions) {
			s = this.getGeneralEventMonitorOptionsPanel().getDbName();
		}

		return s;
	}

	public void setPartitions(final String selectedPartitions) {
		this.getWlmPartitionSelectionPanel().setPartitionSelection(selectedPartitions);
	}

	public void setPartitions(final Partition[] xPartitions) {
		this.getWlmPartitionSelectionPanel().setPartitionSelection(xPartitions);
	}

	public String getPartitionsAsString() {
		return this.getWlmPartitionSelectionPanel().getPartitionsAsString();
	}

	public Partition[] getPartitions() {
		return this.getWlmPartitionSelectionPanel().getPartitions();
	}

	public void setEvmName(final String name) {
		this.getGeneralEventMonitorOptionsPanel().setEvmName(name);
	}

	public String getEvmName() {
		return this.getGeneralEventMonitorOptionsPanel().getEvmName();
	}

	public void setEvmFileSize(final String size) {
		this.getGeneralEventMonitorOptionsPanel().setEvmFileSize(size);
	}

	public String getEvmFileSize() {
		return this.getGeneralEventMonitorOptionsPanel().getEvmFileSize();
	}

	/**
	 * Elapsed time is held by the WLM event monitor panel in report mode and by the general panel
	 * in client mode; setting it on the wrong one would have no visible effect.
	 */
	public void setElapsedTime(final String elapsedTime) {
		switch (this.panelUsage) {
		case PWHFacade_WlmActivitySummaryReport:
			this.getWlmEventMonitorOptionsPanel().setElapsedTime(elapsedTime);
			break;
		case PWHClient_CRDStepOptions:
			this.getGeneralEventMonitorOptionsPanel().setElapsedTime(elapsedTime);
			break;
		default:
			// Nothing to do
		}
	}

	public String getElapsedTime() {

		// The value stays null only if the usage matches neither case, which the two enum
		// constants do not allow.
		String elapsedTimeString = null;

		switch (this.panelUsage) {
		case PWHFacade_WlmActivitySummaryReport:
			elapsedTimeString = this.getWlmEventMonitorOptionsPanel().getElapsedTime();
			break;
		case PWHClient_CRDStepOptions:
			elapsedTimeString = this.getGeneralEventMonitorOptionsPanel().getElapsedTime();
			break;
		default:
			// Nothing to do
		}

		return elapsedTimeString;
	}

	public void setSelectedServiceClasses(final Vector<String> selectedServiceClasses) {
		this.getWlmObjectsSelectionPanel().setSelectedServiceClasses(selectedServiceClasses);
	}

	public void setSelectedWorkloads(final Vector<String> selectedWorkloads) {
		this.getWlmObjectsSelectionPanel().setSelectedWorkloads(selectedWorkloads);
	}

	public Vector<String> getServiceClasses() {
		return this.getWlmObjectsSelectionPanel().getServiceClasses();
	}

	public Vector<String> getWorkloads() {
		return this.getWlmObjectsSelectionPanel().getWorkloads();
	}

	/**
	 * Array forms of the same selections that getServiceClasses and getWorkloads return as
	 * vectors.
	 */
	public String[] getServiceClassArray() {
		return this.getWlmObjectsSelectionPanel().getServiceClassArray();
	}

	public String[] getWorkloadArray() {
		return this.getWlmObjectsSelectionPanel().getWorkloadArray();
	}

	public void setMonitorScope(String scope) {
		this.getWlmEventMonitorOptionsPanel().setMonitorScope(scope);

	}

	public String getMonitorScope() {
		return this.getWlmEventMonitorOptionsPanel().getMonitorScope();
	}

	public void setDeleteDataFlag(boolean deleteData) {
		this.getWlmEventMonitorOptionsPanel().setDeleteDataFlag(deleteData);

	}

	public boolean getDeleteDataFlag() {
		return this.getWlmEventMonitorOptionsPanel().getDeleteDataFlag();
	}

	public void setReportSize(int reportSize) {
		this.getWlmEventMonitorOptionsPanel().setReportSize(reportSize);

	}

	public int getReportSize() {
		return this.getWlmEventMonitorOptionsPanel().getReportSize();
	}

	/**
	 * Toggles all four sub-panels, including the general panel in report mode, which creates it
	 * there if it does not exist yet.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		this.getWlmEventMonitorOptionsPanel().setEnabled(enabled);
		this.getWlmObjectsSelectionPanel().setEnabled(enabled);
		this.getWlmPartitionSelectionPanel().setEnabled(enabled);
		this.getGeneralEventMonitorOptionsPanel().setEnabled(enabled);

	}

	/**
	 * Saves the partition table's settings under the given database ID;
	 * restorePartitionTableSettings reads them back with the same key.
	 */
	public void storePartitionTableSettings(String databaseID) {
		this.getWlmPartitionSelectionPanel().storeTableSettings(databaseID);

	}

	public void restorePartitionTableSettings(String databaseID) {
		this.getWlmPartitionSelectionPanel().restoreTableSettings(databaseID);

	}

}

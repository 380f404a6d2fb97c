/*
 * Holds one report step's property tabs, dropping the command tab and putting a type-specific
 * report options panel into the option tab. The four-argument constructor serves the partition-
 * and database-based types, and the two-argument one serves the OS type. Each constructor stores
 * its data first, because init passes those fields to the panel it builds. After init, every read,
 * write, check, enable and table-settings call is forwarded to that options panel.
 */
package com.ibm.db2pm.pwh.uwo.conf.view.report;

import com.ibm.db2pm.pwh.conf.view.CONF_HELP_CONST;
import com.ibm.db2pm.pwh.conf.view.PanelStepProperty;
import com.ibm.db2pm.pwh.framework.view.event.IPwhMessagePanelListener;
import com.ibm.db2pm.pwh.util.Utilities;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.pwh.uwo.model.MonitoredDatabase;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.services.model.partitionsets.Partition;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class PanelUwoReportStepProperty extends PanelStepProperty implements ActionListener {

	
	private static final long   serialVersionUID  = -296120003632983488L;
	private static final String COPYRIGHT         = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";

	private AbstractPwhReportOptionsPanel optionsPanel  = null;
	
	private Partition[]           partitions      = null;
	private MonitoredDatabase[]   databases       = null;
	private Vector<String>        physicalNodes   = null;
	
	/**
	 * Set by the first assignFromGUI call. Later calls refresh only the superclass part and leave
	 * the options panel's controls as they are.
	 */
	private boolean               initialized     = false;
	
	
	
	public PanelUwoReportStepProperty(PWHDialog dialog, ReportOptionsPanelType panelType, Partition[] partitions, MonitoredDatabase[] databases) {
		super(dialog);
		// this variant is for all ReportOptionsPanelTypes except OS 
		this.partitions = partitions;
		this.databases  = databases;
		init(panelType);
	}


	
	public PanelUwoReportStepProperty(PWHDialog dialog, Vector<String> physicalNodes) {
		super(dialog);
		// this variant is for OS
		this.physicalNodes = physicalNodes;
		init(ReportOptionsPanelType.OS_OPTIONS);
	}




	public void assignFromGUI(GUI_ReportStep_UWO guiReportStep) {
		super.assignFromGUI(guiReportStep);
		if (!initialized) {
			optionsPanel.assignFromGUI(guiReportStep);
		}
		initialized = true;
	}
	

	
	public void assignToGUI(GUI_ReportStep_UWO guiReportStep) {
		super.assignToGUI(guiReportStep);
		optionsPanel.assignToGUI(guiReportStep);
	}

	

	
	@Override
	protected void generateCommandText() {
	}

	
	
	private void init(ReportOptionsPanelType panelType) {
		helpIdOption = CONF_HELP_CONST.PWH_CONF_UWO_STEP_REPORT_OPTION;
		// The command tab is taken out of the tabbed pane, which is why generateCommandText has
		// nothing to fill.
		tabbedPane.remove(panelCommand);
		switch (panelType) {
			case BP_OPTIONS:
				optionsPanel = new BpActivityReportOptionsPanel(theDialog, partitions, databases);
				break;
			case DB_OPTIONS:
				optionsPanel = new DbActivityReportOptionsPanel(theDialog, partitions, databases);
				break;
			case SQL_OPTIONS:
				optionsPanel = new SqlActivityReportOptionsPanel(theDialog, partitions, databases);
				break;
			case OS_OPTIONS:
				optionsPanel = new OsActivityReportOptionsPanel(theDialog, physicalNodes);
				break;
			case WLM_OPTIONS:
				optionsPanel = new WlmActivityReportOptionsPanel(theDialog, databases);
				break;
			default:
		}

		GridBagConstraints constraints = null;
		// The options panel fills the whole option tab and stretches in both directions with
		// weight 1.0.
		constraints = Utilities.createGridBagConstraints(0, 0, 0, 0, 1, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, 1.0, 1.0, new Insets(0, 0, 0, 0));
		panelOption.add(optionsPanel, constraints);

	}

	
	
	public boolean verifyUserInput() {
		return optionsPanel.verifyUserInput();
	}
	
	
	
	public void addMessagePanelListener(IPwhMessagePanelListener listener) {
		optionsPanel.addMessagePanelListener(listener);
		// validateControls runs right after the listener is attached, so any message from this
		// first check can reach it.
		optionsPanel.validateControls();
	}

	
	
	/**
	 * Empty: the class is an ActionListener but handles no action.
	 */
	public void actionPerformed(ActionEvent actionEvent) {
	}

	
	
	@Override
	public void setEnabled(boolean enableFlag) {
		super.setEnabled(enableFlag);
		optionsPanel.setEnabled(enableFlag);
	}
	
	
	
	/**
	 * The OS options panel ignores this call, while the SQL panel passes it on to its partition
	 * table.
	 */
	public void storePartitionTableSettings(String sectionId) {
		optionsPanel.storePartitionTableSettings(sectionId);
	}
	

	
	public void restorePartitionTableSettings(String sectionId) {
		optionsPanel.restorePartitionTableSettings(sectionId);
	}
	
}

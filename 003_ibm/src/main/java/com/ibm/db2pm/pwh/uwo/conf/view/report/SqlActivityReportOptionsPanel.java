/*
 * Builds the options panel for an SQL activity report step. It has a database name field, a report
 * type field that also offers an SQLPL entry, a scope field and a single-selection partition
 * table. The constructor sets partitions and databases before initialize, because creating the
 * controls fills the database field from them, and createPartitionPanel reads the partitions.
 * assignFromGUI and assignToGUI move the interval, database and partition settings between the
 * step and these controls.
 */
package com.ibm.db2pm.pwh.uwo.conf.view.report;

import com.ibm.db2pm.pwh.framework.view.PwhPartitionSelectionPanel;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.view.CONF_NLS_CONST;
import com.ibm.db2pm.pwh.uwo.model.MonitoredDatabase;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.services.model.partitionsets.Partition;

public class SqlActivityReportOptionsPanel extends AbstractPwhReportOptionsPanel {

	
	private static final long  serialVersionUID  = -7895425031113468996L;
	public  static final String COPYRIGHT        = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";

	
	
	public SqlActivityReportOptionsPanel(PWHDialog theDialog, Partition[] partitions, MonitoredDatabase[] databases) {
		super(theDialog);
		this.partitions = partitions;
		this.databases = databases;
		initialize();
	}

	

	private void initialize() {
		createGuiControls();
		layoutGuiControls();
	}

	

	protected void createGuiControls() {
		// Only one partition can be chosen for this report.
		getPartitionPanel().setSingleSelection(true);
		getFieldDatabaseName().addAllItems(databases);
		// The partition panel is registered as a listener on the database field, so a change of
		// database reaches it.
		getFieldDatabaseName().addMonitoredDatabaseChangeListener(getPartitionPanel());
	}


	
	protected void layoutGuiControls() {
		// Rows 0 to 4 in order, with the partition table last as the only line passed lastLine
		// true.
		int gridy = 0;
		layoutLineReportCategory(gridy, /* lastLine */ false);
		gridy++;
		layoutLineDatabaseName(gridy, /* lastLine */ false);
		gridy++;
		layoutLineReportType(gridy, /* lastLine */ false);
		gridy++;
		layoutLineReportScope(gridy, /* lastLine */ false);
		gridy++;
		layoutPartitionPanel(gridy, /* lastLine */ true);
	}

	
	
	/**
	 * Create a PwhPartitionSelectionPanel with the specified partition elements,
	 * or the default one if no partitions were given
	 */
	@Override
	protected PwhPartitionSelectionPanel createPartitionPanel() {
		if (partitions == null) {
			return super.createPartitionPanel();
		} else {
			return new PwhPartitionSelectionPanel(partitions);
		}
	}

	

	@Override
	public void setEnabled(boolean enableFlag) {
		super.setEnabled(enableFlag);
		getFieldDatabaseName().setEnabled(enableFlag);
		getFieldReportType().setEnabled(enableFlag);
		getFieldReportScope().setEnabled(enableFlag);
		getPartitionPanel().setEnabled(enableFlag);
	}

	
	
	protected void setupFieldReportType() {
		getFieldReportType().showTheLabel();
	}

	
	
	@Override
	protected PanelComboBoxLabel getFieldReportType() {
		// Each call hands the SQLPL entry to addComboBoxItem and keeps the returned item in
		// itemSqlPlReport before returning the superclass field.
		itemSqlPlReport = super.getFieldReportType().addComboBoxItem(
				CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE_SQLPL, "SQLPL");
		return super.getFieldReportType();
	}

	
	
	@Override
	public void assignFromGUI(GUI_ReportStep_UWO guiReportStep) {
		super.assignFromGUI(guiReportStep);
		getReportIntervalPanel().assignFromGuiFromTimestampPanel(guiReportStep);
		getReportIntervalPanel().assignFromGuiToTimestampPanel(guiReportStep);
		assignFromGuiDatabaseName(guiReportStep);
		// The partition is set after the database name, whose changes are passed on to the
		// partition panel.
		assignFromGuiPartition(guiReportStep);
	}

	
	
	public void assignToGUI(GUI_ReportStep_UWO guiReportStep) {
		super.assignToGUI(guiReportStep);
		getReportIntervalPanel().assignToGuiFromTimestampPanel(guiReportStep);
		getReportIntervalPanel().assignToGuiToTimestampPanel(guiReportStep);
		assignToGuiDatabaseName(guiReportStep);
		assignToGuiPartition(guiReportStep);
	}

	
	
	@Override
	public void validateControls() {
		// Checks the partition selection first, then the database name field.
		getPartitionPanel().validateControls();
		validateFieldDbName();
	}

	
	
	@Override
	public void storePartitionTableSettings(String sectionId) {
		// sectionId is passed unchanged to the partition table, and restore uses the same id.
		getPartitionPanel().storeTableSettings(sectionId);
	}

	

	@Override
	public void restorePartitionTableSettings(String sectionId) {
		getPartitionPanel().restoreTableSettings(sectionId);
	}
	
}

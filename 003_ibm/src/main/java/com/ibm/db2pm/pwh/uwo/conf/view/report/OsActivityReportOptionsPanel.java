/*
 * Builds the options panel for an OS activity report step, whose own control is a non-editable
 * combo box of system names. The constructor stores the node list, then initialize creates the
 * controls, fills the combo box and lays out the rows, so the list must be set before initialize
 * runs and must not be null. assignFromGUI copies the step's RC_HOSTNAME value into the combo box,
 * and assignToGUI writes the selection back. Both map a stored "*" to the localized all-systems
 * entry and back.
 */
package com.ibm.db2pm.pwh.uwo.conf.view.report;

import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.view.CONF_NLS_CONST;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class OsActivityReportOptionsPanel extends AbstractPwhReportOptionsPanel {


	private static final long  serialVersionUID  = -4432258526731402872L;
	public  static final String COPYRIGHT        = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";

	private JLabel labelSystemName;
	private JComboBox<String> fieldSystemName;

	/**
	 * Node names for the combo box, shown in their given order.
	 */
	private Vector<String>  systems			    = null;
	
	
	
	public OsActivityReportOptionsPanel(PWHDialog theDialog, Vector<String> systems) {
		super(theDialog);
		this.systems = systems;
		initialize();
	}

	
	
	private void initialize() {
		createGuiControls();
		// Items are added after createGuiControls, because the combo box does not exist before it,
		// and before layout. A duplicate name is added twice.
		for (Enumeration<String> enumPhysicalNodes = systems.elements(); enumPhysicalNodes.hasMoreElements();) {
			String physicalNode = enumPhysicalNodes.nextElement();
			// "*" stands for all systems
			if ("*".equals(physicalNode)) {
				fieldSystemName.addItem(CONF_NLS_CONST.UWO_STEP_OPTION_SYSTEM_NAME_ALL_SYSTEMS);
			} else {
				fieldSystemName.addItem(physicalNode);
			}
		}
		layoutGuiControls();
	}

	
	
	protected void createGuiControls() {
		labelSystemName = new JLabel(CONF_NLS_CONST.UWO_STEP_OPTION_LABEL_SYSTEM_NAME);
		fieldSystemName = new JComboBox<String>();
		fieldSystemName.setEditable(false);
		fieldSystemName.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.UWO_STEP_OPTION_LABEL_SYSTEM_NAME);
		fieldSystemName.getAccessibleContext().setAccessibleDescription(CONF_NLS_CONST.ACC_DESC_UWO_STEP_OPTION_SYSTEM_NAME);
		getFieldReportScope().showTheLabel();
	}

	
	
	protected void layoutGuiControls() {
		// Category goes in row 0 and the interval in row 1. The post-increment passes 1 and leaves
		// gridy at 2, and the next increment puts the system name at 3, the report type at 4 and
		// the scope at 5, so this method places nothing in row 2.
		int gridy = 0;
		layoutLineReportCategory(gridy, /* lastLine */ false);
		gridy++;
		layoutLineReportInterval(gridy++, /* lastLine */ false); 
		gridy++;
		layoutLineSystemName(gridy, /* lastLine */ false);
		gridy++;
		layoutLineReportType(gridy, /* lastLine */ false);
		gridy++;
		layoutLineReportScope(gridy, /* lastLine */ true);
	}
	
	
	
	private void layoutLineSystemName(int gridy, boolean lastLine) {
		// Only a last line gets a 10-pixel bottom inset; this row is never passed as last, so it
		// gets 0.
		int insetBottom = lastLine ? 10 : 0;
		GridBagConstraints constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = gridy;
		// The label gets 6 pixels of extra height, while the combo box below gets none and spans
		// columns 1 and 2.
		constraint.ipady = 6;
		constraint.ipadx = 0;
		constraint.gridwidth  = 1;
		constraint.anchor     = GridBagConstraints.NORTHWEST;
		constraint.fill       = GridBagConstraints.NONE;
		constraint.weightx    = 0.0;
		constraint.weighty    = 0.0;
		constraint.insets = new Insets(10, 5, insetBottom, 0);
		contentPanel.add(labelSystemName, constraint);
		

		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = gridy;
		constraint.ipady = 0;
		constraint.ipadx = 0;
		constraint.gridwidth  = 2;
		constraint.anchor     = GridBagConstraints.NORTHWEST;
		constraint.fill       = GridBagConstraints.NONE;
		constraint.weightx    = 0.0;
		constraint.weighty    = 0.0;
		constraint.insets = new Insets(10, 5, insetBottom, 5);
		contentPanel.add(fieldSystemName, constraint);
	}
	
	
	
	@Override
	public void setEnabled(boolean enableFlag) {
		super.setEnabled(enableFlag);
		getReportIntervalPanel().setEnabled(enableFlag);
		fieldSystemName.setEnabled(enableFlag);
		getFieldReportType().setEnabled(enableFlag);
		getFieldReportScope().setEnabled(enableFlag);
	}


	
	@Override
	public boolean verifyUserInput() {
		// The system name is not checked, so only the report interval can make this return false.
		return getReportIntervalPanel().verifyUserInput();
	}

	
	
	@Override
	public void validateControls() {
		// nothing to do here
	}

	
	
	private void assignFromGuiSystemName(GUI_ReportStep_UWO guiReportStep) {
		// A null RC_HOSTNAME leaves the current selection unchanged. After initialize that is the
		// first node added, since adding to an empty default combo box model selects the first
		// entry.
		String physicalNode = guiReportStep.getString("RC_HOSTNAME");
		if (physicalNode != null) {
			if ("*".equals(physicalNode)) {
				// Setting the value on the default model directly skips the list check that
				// JComboBox.setSelectedItem makes for non-editable boxes, so a stored host that is
				// not in the list is still shown.
				fieldSystemName.getModel().setSelectedItem(CONF_NLS_CONST.UWO_STEP_OPTION_SYSTEM_NAME_ALL_SYSTEMS);
			} else {
				fieldSystemName.getModel().setSelectedItem(physicalNode);
			}
		}
	}
	
	
	
	public void assignFromGUI(GUI_ReportStep_UWO guiReportStep) {
		super.assignFromGUI(guiReportStep);
		getReportIntervalPanel().assignFromGuiFromTimestampPanel(guiReportStep);
		getReportIntervalPanel().assignFromGuiToTimestampPanel(guiReportStep);
		assignFromGuiSystemName(guiReportStep);
	}



	public void assignToGUI(GUI_ReportStep_UWO guiReportStep) {
		super.assignToGUI(guiReportStep);
		getReportIntervalPanel().assignToGuiFromTimestampPanel(guiReportStep);
		getReportIntervalPanel().assignToGuiToTimestampPanel(guiReportStep);
		assignToGuiSystemName(guiReportStep);
	}
	
	
	
	private void assignToGuiSystemName(GUI_ReportStep_UWO guiReportStep) {
		// With an empty node list nothing is selected, so null is stored under RC_HOSTNAME.
		String selectedPhysicalNode = (String) fieldSystemName.getSelectedItem();
		if (CONF_NLS_CONST.UWO_STEP_OPTION_SYSTEM_NAME_ALL_SYSTEMS.equals(selectedPhysicalNode)) {
			// This maps the localized all-systems text back to "*", the inverse of initialize, so
			// the stored value does not depend on the display language.
			guiReportStep.setString("RC_HOSTNAME", "*");
		} else {
			guiReportStep.setString("RC_HOSTNAME", selectedPhysicalNode);
		}
	}

	
	
	/**
	 * This panel has no partition table, so both settings hooks have nothing to store or restore.
	 */
	@Override
	public void storePartitionTableSettings(String sectionId) {
	}



	@Override
	public void restorePartitionTableSettings(String sectionId) {
	}

}

package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel for the configuration of the statistics file command
 */
public class PanelStatisticsFileCommandProperty extends PanelCommandProperty {


	private static final String COPYRIGHT =
		"Licensed Materials - Property of IBM"      + "\n" +
		"5724-F89"                                  + "\n" +
		"5724-F90"                                  + "\n" +
		"5655-J49"                                  + "\n" +
		"5655-J50"                                  + "\n" +
		"5697-H82"                                  + "\n" +
		"\n" +
		"(C) Copyright IBM Corp. 1985, 2009."       + "\n";
	
	// Detail information fields
	JLabel                    labelInclude = null;
	JLabel                    labelExclude = null;
	PanelPmOptionTimeFilter   panelFrom    = null;
	PanelPmOptionTimeFilter   panelTo      = null;
	JCheckBox 				fieldException 	= null;
	JCheckBox	              fieldDsetstat	 	= null;
	
	/** Panel for pm filter specification. */
	PanelPmFilter panelPmFilter = null;
	

	/** Constructor.
	  *
	  * @param owner Parent frame of this panel.
	  * @param callingDialog The dialog that contains this panel.
	  */

	public PanelStatisticsFileCommandProperty(
			PMFrame owner,
			PWHDialog callingDialog,
			CONF_IdentifierSetRegistry identifierSetRegistry) {

		super(owner, callingDialog, identifierSetRegistry);

		init();

	}
	
	/* (non-Javadoc)
	  * This method assigns the content of the given entities to the panel.
	  * @param groupEntity The entity that contains the group data.
	  */

	@Override
	public void assignFromGUI(GUIEntity guiEntity,
			GUI_Group groupEntity,
			GUI_List listEntity) {

		// The sub-panels below read theGuiEntity, theGroupGuiEntity and theListGuiEntity rather
		// than the parameters, so the super call must come first.
		super.assignFromGUI(guiEntity, groupEntity, listEntity);
		//  ----- parent class assigns the fields
		
		panelFrom.assignFromGUI(theGuiEntity);
		panelTo.assignFromGUI(theGuiEntity);
		
		// Add pm filter initializtion
		panelPmFilter.assignFromGUI(theGuiEntity, theGroupGuiEntity, theListGuiEntity);	
		
		/////////////////////////////////////////////////////////////////////////////////////////////////////
		// Check the "DSETSTAT" data field and set the value in the dialogue.
		Character dsetstat = theGuiEntity.getCharacter("BC_DSETSTAT");
		// Only BC_DSETSTAT_YES checks the box. Any other stored value leaves it unchecked.
		if (dsetstat.equals(GUI_ReportStep.BC_DSETSTAT_YES)) {
			this.fieldDsetstat.setSelected(true);
		}
		else {
			this.fieldDsetstat.setSelected(false);
		}
		
		// Check the "EXCEPTION" data field and set the value in the dialogue.
		Character exception = theGuiEntity.getCharacter("BC_EXCEPTION");
		// Only BC_EXCEPTION_YES checks the box. Any other value unchecks it.
		if (exception.equals(GUI_ReportStep.BC_EXCEPTION_YES)) {
			this.fieldException.setSelected(true);
		}
		else {
			this.fieldException.setSelected(false);
		}
		/////////////////////////////////////////////////////////////////////////////////////////////////////
		
		return;

	}

	/* (non-Javadoc)
	  * This method assigns the content of the panel to the given entity.
	  * @param guiEntity The entity that receives the panel data.
	  */

	@Override
	public void assignToGUI(GUIEntity guiEntity) {

		// Unlike assignFromGUI, the sub-panels here write into the guiEntity parameter, not
		// theGuiEntity.
		super.assignToGUI(guiEntity);

		// Assign the time filters from the panel to the data structure
		panelFrom.assignToGUI(guiEntity);
		panelTo.assignToGUI(guiEntity);
		
		/////////////////////////////////////////////////////////////////////////////////////////////////////
		// Check the "DSETSTAT" check box and
		// set the corresponding data field accordingly
		if (this.fieldDsetstat.isSelected()) {
			// Both states are written explicitly, so an unchecked box always stores
			// BC_DSETSTAT_NO.
			guiEntity.setCharacter("BC_DSETSTAT", GUI_ReportStep.BC_DSETSTAT_YES);
		}
		else {
			guiEntity.setCharacter("BC_DSETSTAT", GUI_ReportStep.BC_DSETSTAT_NO);
		}
		/////////////////////////////////////////////////////////////////////////////////////////////////////
		
		// Add pm filter assignment
		panelPmFilter.assignToGUI(guiEntity);
		
		/////////////////////////////////////////////////////////////////////////////////////////////////////
		// Check the "Perform exception processing" check box and
		// set the corresponding data field accordingly
		if (this.fieldException.isSelected()) {
			// An unchecked box stores BC_EXCEPTION_NO, never leaving the old value in place.
			guiEntity.setCharacter("BC_EXCEPTION", GUI_ReportStep.BC_EXCEPTION_YES);
		}
		else {
			guiEntity.setCharacter("BC_EXCEPTION", GUI_ReportStep.BC_EXCEPTION_NO);
		}
		/////////////////////////////////////////////////////////////////////////////////////////////////////
		
		return;
		
	}

	/** Initializes the panel.
	  */

	private void init() {

		GridBagConstraints constraint = null;

		setLayout(new GridBagLayout());
		
		// The title row spans both grid columns (gridwidth 2) above the from and to panels, which
		// sit side by side in row 1.
		JPanel panelTitle = new JPanel();
		panelTitle.setLayout(new GridBagLayout());
		
		// labelTitle is declared in the base class and is replaced here with the statistics file
		// title.
		labelTitle = new JLabel(CONF_NLS_CONST.STATISTICS_FILE_COMMAND_TITLE);
		
		// Add the title panel to the panel
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.insets = new Insets(0, 0, 0, 0);
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 1;
		constraint.weighty = 0;
		panelTitle.add(labelTitle, constraint);
		
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.gridwidth = 2;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.insets = new Insets(0, 0, 0, 0);
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.weightx = 1;
		constraint.weighty = 0;
		add(panelTitle, constraint);

		// Add from (start time) time definition panel
		panelFrom = new PanelPmOptionTimeFilter(theDialog, (byte) 0);
		// The from panel takes column 0 and the to panel takes column 1 of row 1.
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 1;
		constraint.ipady = 0;
		constraint.ipadx = 0;
		constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0;
		constraint.weighty = 0;
		constraint.insets = new Insets(3, 0, 0, 0);
		add(panelFrom, constraint);		
		
		// Add to (end time) time definition panel
		panelTo = new PanelPmOptionTimeFilter(theDialog, (byte) 1);
		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 1;
		constraint.ipady = 0;
		constraint.ipadx = 0;
		constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0;
		constraint.weighty = 0;
		constraint.insets = new Insets(3, 5, 0, 0);
		add(panelTo, constraint);
		
		/////////////////////////////////////////////////////////////////////////////////////////////////////
		// Add a check box in order to represent the EXCEPTION attribute of batch options
		
		this.fieldException = new JCheckBox(CONF_NLS_CONST.BATCH_OPTION_EXCEPTION_PROCESSING);
		// The exception box occupies only column 0 of row 2. The DSETSTAT box below spans both
		// columns of row 3, and the pm filter spans row 4.
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 2;
		constraint.gridwidth = 1;
		constraint.ipady = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0;
		constraint.weighty = 0;
		constraint.insets = new Insets(3, 4, 0, 0);
		add(this.fieldException, constraint);
		
		// Add a check box in order to represent the DSETSTAT attribute of batch options
		
		this.fieldDsetstat = new JCheckBox(CONF_NLS_CONST.BATCH_OPTION_LABEL_DSETSTAT);
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 3;
		constraint.gridwidth = 2;
		constraint.ipady = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.weightx = 1;
		constraint.weighty = 0;
		constraint.insets = new Insets(3, 4, 0, 0);
		add(this.fieldDsetstat, constraint);
		/////////////////////////////////////////////////////////////////////////////////////////////////////
		
		// Add pm filter panel
		panelPmFilter = new PanelPmFilter(theDialog, theOwner, theIdentifierSetRegistry);
		// The context tells the filter panel which command it belongs to.
		panelPmFilter.setContext(PWH_CONST.COMMAND_NULL, "STATISTICS", "FILE");
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridwidth = 2;
		constraint.gridy = 4;
		constraint.ipady = 0;
		constraint.ipadx = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.weightx = 1;
		constraint.weighty = 0;
		constraint.insets = new Insets(3, 0,3, 0);
		add(panelPmFilter, constraint);
		
		return;

	}

	/* (non Java-doc)
	  * @see javax.swing.JComponent#setEnabled(boolean)
	  *     This methods overwrites the super class implementation
	  *     to allow the enabling and disabling of additional components.
	  */
	@Override
	public void setEnabled(boolean p_enabled) {
		// Every component this touches is created in init, so calling it before init would throw.
		super.setEnabled(p_enabled);
		
		panelFrom.setEnabled(p_enabled);
		panelTo.setEnabled(p_enabled);
		fieldException.setEnabled(p_enabled);
		fieldDsetstat.setEnabled(p_enabled);
		panelPmFilter.setEnabled(p_enabled);
		
	}

	/** Checks the user input from the UI
	  * and assigns these settings to the entity.
	  *
	  * @return false if the check fails, true otherwise.
	  */

	@Override
	public boolean verifyUserInput() {
		
		// Assign user settings to configuration entity 
		assignToGUI(theGuiEntity);

		// Check the from (start time) panel
		if (!panelFrom.verifyUserInput())
			return false;
		
		// Check the to (end time) panel
		if (!panelTo.verifyUserInput())
			return false;
		
		// Check pm filter
		if (!panelPmFilter.verifyUserInput()) {
			// Only a pm filter failure moves the focus. A failure in the time panels returns with
			// the focus unchanged.
			panelPmFilter.requestFocus();
			return false;
		}
				
		// Assign user settings to configuration entity again: They might have been changed 
		// during check.
		assignToGUI(theGuiEntity);

		// This is reached only if all three checks pass. The first failing check stops the rest,
		// and the entity then keeps the values from the first assignment.
		return true;

	}	
}

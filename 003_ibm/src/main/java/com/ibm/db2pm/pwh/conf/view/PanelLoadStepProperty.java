/*
 * Abstract property panel for a load step. It adds the table panel with load options, an input
 * dataset field and advanced load options to the inherited option panel, and moves their values to
 * and from a GUI_LoadStep. The input dataset field is used only by the step whose S_SEQ_ID is 1;
 * for other steps it is cleared and disabled, and verification skips it. generateCommandText
 * writes the current fields into the initial entity and shows the command text that entity
 * produces. Subclasses must set panelTable before init runs.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.conf.control.GUI_LoadStep;
import com.ibm.db2pm.pwh.conf.util.CONFTools;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public abstract class PanelLoadStepProperty extends PanelStepProperty {
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	protected JPanel panelTop = null;

	/**
	 * Supplied by subclasses; initTop adds whatever this holds at that moment.
	 */
	protected PanelPerformanceDatabaseTable panelTable = null;

	protected PanelLoadOption panelLoadOption = null;

	/**
	 * Label of the <code>fieldInputDataSet</code>
	 */
	protected JLabel labelInputDataSet = null;

	/**
	 * Input field containing the dataset to load
	 */
	protected JTextField fieldInputDataSet = null;

	 protected PanelAdvancedLoadOption panelAdvancedOption = null;
	 
	/**
	 * Created once by activateFormatChecker and then used as the document of fieldInputDataSet.
	 */
	protected FormatCheckerDocument formatCheckerInputDataSet = null;

	/**
	 * Constructor
	 * 
	 * @param theDialog
	 */
	public PanelLoadStepProperty(PWHDialog theDialog) {
		super(theDialog);

		//
		// Initialize the layout of the general elements
		//
		this.init();
	}

	private void activateFormatChecker() 
	{
		// The null check means repeated calls install the document only once.
		if (this.formatCheckerInputDataSet == null) 
		{
			// The format string gives a length of 44 and an allowed set of letters, digits and . @
			// $ # - ( ).
			this.formatCheckerInputDataSet = new FormatCheckerDocument(
					this.fieldInputDataSet,
					"<FORMAT><CHARACTER case=\"yes\" length=\"44\" set=\"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.@$#-()\" /></FORMAT>");
			this.fieldInputDataSet.setDocument(this.formatCheckerInputDataSet);
		}
	}

	public void assignFromGUI(GUI_LoadStep entity) 
	{
		super.assignFromGUI(entity);

		this.panelTable.assignFromGUI(entity);
		this.panelLoadOption.assignFromGUI(entity);

		//
		// Specific fields
		//
		if (entity.getLong("S_SEQ_ID").intValue() == 1)
		{
			this.fieldInputDataSet.setText(entity.getString("LC_INPUTDS"));
		}
		else 
		{
			this.fieldInputDataSet.setText("");
			this.fieldInputDataSet.setEnabled(false);
		}
		
		this.panelAdvancedOption.assignFromGUI(entity);
	}

	public void assignToGUI(GUI_LoadStep entity) 
	{
		super.assignToGUI(entity);
		this.panelTable.assignToGUI(entity);
		this.panelLoadOption.assignToGUI(entity);

		// For a disabled field this stores the empty string set in assignFromGUI.
		entity.setString("LC_INPUTDS", this.fieldInputDataSet.getText());
		this.panelAdvancedOption.assignToGUI(entity);
		
	}

	protected void generateCommandText() 
	{
		// Writing the fields first makes the displayed command text reflect edits not yet saved in
		// the dialog.
		this.assignToGUI((GUI_LoadStep) this.guiInitEntity);

		this.commandTextArea.setText(this.guiInitEntity
				.getCommandText());
	}

	/**
	 * The constructor calls this. The order puts the top panel in row 0, the input dataset in row
	 * 1 and the advanced options in row 2 of panelOption, and the format checker needs
	 * fieldInputDataSet to exist already.
	 */
	protected void init() 
	{
		//
		// Tables
		//
		this.initTop();

		//
		// Input dataset
		//
		this.initInputDataSet();

		this.initAdvancedOption();
		
		//
		// Install the format checker documents
		//
		this.activateFormatChecker();

	}

	private void initAdvancedOption() 
	{
		GridBagConstraints constraint = null;
		
		this.panelAdvancedOption = new PanelAdvancedLoadOption(super.theDialog);
		this.panelAdvancedOption.setErrorCode(0, 1402);
		
		 constraint = new GridBagConstraints();
		    constraint.gridx = 0;
		    constraint.gridy = 2;
		    constraint.gridwidth = 3;
		    constraint.anchor = GridBagConstraints.NORTHWEST;
		    constraint.fill = GridBagConstraints.HORIZONTAL;
		    constraint.weightx = 1;
		    constraint.weighty = 0;
		    constraint.insets = new Insets(3,10,10,10);
		    this.panelOption.add( this.panelAdvancedOption, constraint );
		
	}

	private void initInputDataSet() 
	{
		GridBagConstraints constraint = null;

		//
		// Input dataset
		//
		this.labelInputDataSet = new JLabel(
				CONF_NLS_CONST.PROPERTY_LS_LABEL_INPUTDS);

		//
		// Book a 44 character wide input field
		//
		this.fieldInputDataSet = new JTextField();
		// Forty-four W characters, a wide glyph, size the field so its preferred width fits the
		// 44-character format.
		String patternInputDataSet = "";
		String pattern = "W";
		for (int i = 0; i < 44L; i++) {
			patternInputDataSet = patternInputDataSet + pattern;
		}
		Dimension preferredSize = VWTool.getFormattedTextFieldSize(
				this.fieldInputDataSet, patternInputDataSet);
		this.fieldInputDataSet.setPreferredSize(preferredSize);
		this.fieldInputDataSet
				.getAccessibleContext()
				.setAccessibleName(CONF_NLS_CONST.PROPERTY_LS_LABEL_INPUTDS);

		this.labelInputDataSet.setLabelFor(this.fieldInputDataSet);

		// Row 1

		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 1;
		constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.ipady = 6;
		constraint.insets = new Insets(5, 10, 0, 0);
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0;
		constraint.weighty = 0;
		this.panelOption.add(this.labelInputDataSet, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.insets = new Insets(5, 10, 0, 10);
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0;
		constraint.weighty = 0;
		// With fill NONE the field keeps that preferred width instead of stretching.
		this.panelOption.add(this.fieldInputDataSet, constraint);
	}

	/**
	 * Initialize the top panel
	 */
	public void initTop() {
		GridBagConstraints constraint = null;

		this.panelTop = new JPanel(new GridBagLayout());

		this.panelLoadOption = new PanelLoadOption();

		//
		// Tables
		//
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.ipady = 0;
		constraint.insets = new Insets(0, 0, 0, 0);
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.weightx = 1;
		constraint.weighty = 0;
		this.panelTop.add(this.panelTable, constraint);

		//
		// Load options
		//
		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.ipady = 0;
		constraint.insets = new Insets(0, 10, 0, 0);
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.weightx = 1.0;
		constraint.weighty = 0;
		this.panelTop.add(this.panelLoadOption, constraint);

		//
		// The complete top panel
		//
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.gridwidth = 3;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.ipady = 0;
		constraint.insets = new Insets(10, 7, 0, 7);
		constraint.fill = GridBagConstraints.NONE;
		this.panelOption.add(this.panelTop, constraint);

	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		this.panelTable.setEnabled(enabled);
		this.panelLoadOption.setEnabled(enabled);
		this.fieldInputDataSet.setEnabled(enabled);

		this.panelAdvancedOption.setEnabled(enabled);
		
	}

	public boolean verifyUserInput() 
	{
		if (super.verifyUserInput() == false)
		{
			return false;
		}

		//
		// Check the input dataset name
		//
		String	name = this.fieldInputDataSet.getText();
		// The dialog's isStringNull test runs first and shows message 1202; only a name that
		// passes it is parsed, and any nonzero result from parseDataSetName shows 1209.
		if (this.fieldInputDataSet.isEnabled() && this.theDialog.isStringNull(name)) 
		{
			this.theDialog
					.showErrorMessageBox(1202);
			// Each failure switches to the option tab and focuses the input field, so the user
			// sees where the error is.
			this.tabbedPane.setSelectedComponent(this.panelOption);
			this.fieldInputDataSet.requestFocus();
			return false;
		}
		else
			if (this.fieldInputDataSet.isEnabled() && CONFTools.parseDataSetName(name) != 0) 
			{
				this.theDialog.showErrorMessageBox(1209);
				this.tabbedPane.setSelectedComponent(this.panelOption);
				this.fieldInputDataSet.requestFocus();
				return false;
			}

		// The table and the advanced options are checked only after the dataset name passes, and
		// either failure switches to the option tab.
		if (this.panelTable.verifyUserInput() == false) 
		{
			this.tabbedPane.setSelectedComponent(this.panelOption);
			return false;
		}

		if (this.panelAdvancedOption.verifyUserInput() == false)
		{
			this.tabbedPane.setSelectedComponent(this.panelOption);
			return false;
		}
		
		
		return true;
	}

}

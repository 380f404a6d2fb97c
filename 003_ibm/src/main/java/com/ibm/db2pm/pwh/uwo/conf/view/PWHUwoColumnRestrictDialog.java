/*
 * Lets the user add or change one column restriction, an operator and value pair, in a report
 * filter model. showAddDialog and showModifyDialog set dialogMode (1 or 2), the help id and the
 * shared ReportFilterDialogModel, then open the dialog. The overridden CONFDialogUwo hooks read
 * the selected operator item and the value text, validate them and write them to that model. Each
 * combo item carries its operator string in its object field, and that string is what gets stored
 * and later matched to restore the selection.
 */
package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.view.CONF_HELP_CONST;
import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class PWHUwoColumnRestrictDialog extends CONFDialogUwo
{

	/**
	 * Kept as a string constant; nothing in this class reads it.
	 */
	private final static String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" +
			"(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

	// instance fields:
	ReportFilterDialogModel		reportFilterDialogModel			= null;
	JLabel						labelOperator					= null;
	JComboBox					comboBoxOperator				= null;
	JLabel						labelValue						= null;
	JTextField					fieldValue						= null;

	// Helper fields:
	GUIComboBoxItem				comboBoxItemEqualTo				= null; // =
	GUIComboBoxItem				comboBoxItemNotEqualTo			= null; // <>
	GUIComboBoxItem				comboBoxItemGreaterThan			= null; // >
	GUIComboBoxItem				comboBoxItemLessThan			= null; // <
	GUIComboBoxItem				comboBoxItemLike				= null; // LIKE
	GUIComboBoxItem				comboBoxItemNotLike				= null; // NOT LIKE

	// Dynamic properties:
	String						helpId							= null;

	/**
	 * The parent frame goes to CONFDialogUwo first, so its panelUserDefined and panelButton exist
	 * before init fills and adjusts them.
	 */
	public PWHUwoColumnRestrictDialog(PMFrame	theFrame)
	{

		super(theFrame);

		init();
	}

	private void init()
	{

		// panelUserDefined becomes a two-column grid: labels in column 0, the operator combo and
		// value field in column 1.
		panelUserDefined.setLayout(new GridBagLayout());
		setName("UwoColumnRestrictionDialog"); //$NON-NLS-1$
		
		// create objects:

		labelOperator		= new JLabel(CONF_NLS_CONST.UWO_COLUMN_RESTRICTION_LABEL_OPERATOR);
		comboBoxOperator	= new JComboBox();
		labelValue			= new JLabel(CONF_NLS_CONST.UWO_COLUMN_RESTRICTION_LABEL_VALUE);
		fieldValue			= new JTextField();

		// initialize additional fields:

		comboBoxItemEqualTo				= new GUIComboBoxItem();
		comboBoxItemNotEqualTo			= new GUIComboBoxItem();
		comboBoxItemGreaterThan			= new GUIComboBoxItem();
		comboBoxItemLessThan			= new GUIComboBoxItem();
		comboBoxItemLike				= new GUIComboBoxItem();
		comboBoxItemNotLike				= new GUIComboBoxItem();

		// Must run after the items are created above, because it fills comboBoxItemEqualTo without
		// recreating it.
		populateComboBoxOperator();
		
		layoutControls();

		// Only the add or modify action applies the restriction, so the Apply button is hidden.
		panelButton.buttonApply.setVisible(false);

	}
	
	/**
	 * Adds six items in a fixed order: =, <>, >, <, LIKE, NOT LIKE. Each name is the shown label,
	 * and each object is the operator string passed to the model. Calling it again would append
	 * six more items, because the combo is never cleared.
	 */
	private void populateComboBoxOperator()
	{

		// recreate all items except the 'equal to' item:

		comboBoxItemNotEqualTo			= new GUIComboBoxItem();
		comboBoxItemGreaterThan			= new GUIComboBoxItem();
		comboBoxItemLessThan			= new GUIComboBoxItem();
		comboBoxItemLike				= new GUIComboBoxItem();
		comboBoxItemNotLike				= new GUIComboBoxItem();
		
		comboBoxItemEqualTo.name = CONF_NLS_CONST.UWO_COLUMN_RESTRICTION_LABEL_OPERATOR_EQUAL;
		comboBoxItemEqualTo.object = "="; //$NON-NLS-1$
		comboBoxOperator.addItem(comboBoxItemEqualTo);

		comboBoxItemNotEqualTo.name = CONF_NLS_CONST.UWO_COLUMN_RESTRICTION_LABEL_OPERATOR_NOT_EQUAL;
		comboBoxItemNotEqualTo.object = "<>"; //$NON-NLS-1$
		comboBoxOperator.addItem(comboBoxItemNotEqualTo);

		comboBoxItemGreaterThan.name = CONF_NLS_CONST.UWO_COLUMN_RESTRICTION_LABEL_OPERATOR_GREATER_THAN;
		comboBoxItemGreaterThan.object = ">"; //$NON-NLS-1$
		comboBoxOperator.addItem(comboBoxItemGreaterThan);

		comboBoxItemLessThan.name = CONF_NLS_CONST.UWO_COLUMN_RESTRICTION_LABEL_OPERATOR_LESS_THAN;
		comboBoxItemLessThan.object = "<"; //$NON-NLS-1$
		comboBoxOperator.addItem(comboBoxItemLessThan);

		comboBoxItemLike.name = CONF_NLS_CONST.UWO_COLUMN_RESTRICTION_LABEL_OPERATOR_LIKE;
		comboBoxItemLike.object = "LIKE"; //$NON-NLS-1$
		comboBoxOperator.addItem(comboBoxItemLike);

		comboBoxItemNotLike.name = CONF_NLS_CONST.UWO_COLUMN_RESTRICTION_LABEL_OPERATOR_NOT_LIKE;
		comboBoxItemNotLike.object = "NOT LIKE"; //$NON-NLS-1$
		comboBoxOperator.addItem(comboBoxItemNotLike);

	}

	/**
	 * Only fieldValue gets weightx 1.0 with horizontal fill, so it takes all extra width. The
	 * labels get 6 pixels of internal vertical padding and no side insets.
	 */
	private void layoutControls()
	{

		// fill panelUserdefined with objects:

		GridBagConstraints constraint = null;

		// define labelOperator:

		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.ipady = 6;
		constraint.ipadx = 0;
		constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(5,0,0,0);
		panelUserDefined.add(labelOperator, constraint);

		// define comboBoxOperator:

		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 0;
		constraint.ipady = 0;
		constraint.ipadx = 0;
		constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(5,5,0,5);
		panelUserDefined.add(comboBoxOperator, constraint);

		// define labelValue:

		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 1;
		constraint.ipady = 6;
		constraint.ipadx = 0;
		constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(5,0,0,0);
		panelUserDefined.add(labelValue, constraint);

		// define fieldValue:

		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 1;
		constraint.ipady = 0;
		constraint.ipadx = 0;
		constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.weightx = 1.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(5,5,5,5);
		panelUserDefined.add(fieldValue, constraint);

	}

	/**
	 * dialogMode 1 marks insert mode. It is set together with the help id and the model before
	 * showDialog, so the hooks see this call's state.
	 */
	void showAddDialog(ReportFilterDialogModel dialogModel)
	{
		
		// This is an 'ADD' dialog
		
		// set dialog title:
		setTitle(CONF_NLS_CONST.UWO_COLUMN_RESTRICTION_ADD_DIALOG_TITLE);

		this.dialogMode = 1;
		
		helpId = CONF_HELP_CONST.PWH_CONF_UWO_STEP_REPORT_FILTER_ADD_COLUMN_RESTRICTION;
		reportFilterDialogModel = dialogModel;
		
		// show the dialog:
		
		showDialog(true);
		
	}

	/**
	 * Same as showAddDialog except that dialogMode is 2, the title and help id differ, and the
	 * model is expected to have a current restriction for setupAlterControls to load.
	 */
	void showModifyDialog(ReportFilterDialogModel dialogModel)
	{
		
		// This is a 'CHANGE' dialog
		
		// set dialog title:
		setTitle(CONF_NLS_CONST.UWO_COLUMN_RESTRICTION_MODIFY_DIALOG_TITLE);
		
		this.dialogMode = 2;

		helpId = CONF_HELP_CONST.PWH_CONF_UWO_STEP_REPORT_FILTER_CHANGE_COLUMN_RESTRICTION;
		reportFilterDialogModel = dialogModel;
		
		// show the dialog:
		
		showDialog(true);
		
	}

	/**
	 * Sends the selected operator string and the raw field text to the model's update. Any
	 * exception goes to handleExceptionPublic and the method returns false. A missing selection
	 * also fails here, because comboBoxItem is null.
	 */
	@Override
	protected boolean alter()
	{
		
		boolean returnFlag = false;
		
		try
		{
			
			GUIComboBoxItem comboBoxItem = (GUIComboBoxItem)comboBoxOperator.getSelectedItem();
			reportFilterDialogModel.update((String)comboBoxItem.object,fieldValue.getText());
			
			returnFlag = true;
			
		}
		catch(Exception e)
		{
			
			handleExceptionPublic(e);
			returnFlag = false;
			
		}
		
		return returnFlag;
		
	}

	/**
	 * Mirrors alter but calls insert on the model. It returns true only when insert completes
	 * without throwing.
	 */
	@Override
	protected boolean create()
	{
		
		boolean returnFlag = false;
		
		try
		{
			
			GUIComboBoxItem comboBoxItem = (GUIComboBoxItem)comboBoxOperator.getSelectedItem();
			reportFilterDialogModel.insert((String)comboBoxItem.object,fieldValue.getText());
			
			returnFlag = true;
			
		}
		catch(Exception e)
		{
			
			handleExceptionPublic(e);
			returnFlag = false;
			
		}
		
		return returnFlag;
		
	}
	
	/**
	 * Checks run in order, and the first failure shows its message box and returns false. An empty
	 * value gives message 8007. A duplicate pair gives 8008. The model's uniqueness check gets
	 * mode 2, the update mode.
	 */
	@Override
	protected boolean checkAlterConstraints()
	{

		String operator = null;
		String value = null;
		
		GUIComboBoxItem comboBoxItem = (GUIComboBoxItem)comboBoxOperator.getSelectedItem();
		operator = (String)comboBoxItem.object;
		value = fieldValue.getText();
		
		// check constraints:
		
		/*
		 * The column restriction value must not be null
		 */
		if(isStringNull(value) == true)
		{
			
			showErrorMessageBox(8007);

			return false;
			
			
		}

		/*
		 * The column restriction [operator/value] pair must be unique (2 = update mode)
		 */
		if(reportFilterDialogModel.isRestrictionUnique(2, operator,value) == false)
		{
			
			showErrorMessageBox(8008);

			return false;
			
			
		}

		return true;
		
	}

	/**
	 * Same checks as checkAlterConstraints, but the uniqueness test gets mode 1, the insert mode.
	 * For example, with "=" and "10" already stored, a new "=" and "10" fails with message 8008.
	 */
	@Override
	protected boolean checkCreateConstraints()
	{
		
		String operator = null;
		String value = null;
		
		GUIComboBoxItem comboBoxItem = (GUIComboBoxItem)comboBoxOperator.getSelectedItem();
		operator = (String)comboBoxItem.object;
		value = fieldValue.getText();
		
		// check constraints:
		
		/*
		 * The column restriction value must not be null
		 */
		if(isStringNull(value) == true)
		{
			
			showErrorMessageBox(8007);

			return false;
			
			
		}

		/*
		 * The column restriction [operator/value] pair must be unique (1 = insert mode)
		 */
		if(reportFilterDialogModel.isRestrictionUnique(1,operator,value) == false)
		{
			
			showErrorMessageBox(8008);

			return false;
			
			
		}
		
		return true;
		
	}

	/**
	 * Loads the model's current restriction into the controls. The operator string is compared
	 * with the six stored operator strings.
	 */
	@Override
	protected void setupAlterControls()
	{

		String operator = reportFilterDialogModel.getCurrentRestrictionOperator();
		String value = reportFilterDialogModel.getCurrentRestrictionValue();

		// set the operator combo box selection:
		
		if(operator.equals("=")==true) //$NON-NLS-1$
		{
			
			comboBoxOperator.setSelectedItem(comboBoxItemEqualTo);
			
		}
		else if(operator.equals("<>")==true) //$NON-NLS-1$
		{
		
			comboBoxOperator.setSelectedItem(comboBoxItemNotEqualTo);
		
		}
		else if(operator.equals(">")==true) //$NON-NLS-1$
		{
			
			comboBoxOperator.setSelectedItem(comboBoxItemGreaterThan);
			
		}
		else if(operator.equals("<")==true) //$NON-NLS-1$
		{
			
			comboBoxOperator.setSelectedItem(comboBoxItemLessThan);
			
		}
		else if(operator.equals("LIKE")==true) //$NON-NLS-1$
		{
			
			comboBoxOperator.setSelectedItem(comboBoxItemLike);
			
		}
		else if(operator.equals("NOT LIKE")==true) //$NON-NLS-1$
		{
			
			comboBoxOperator.setSelectedItem(comboBoxItemNotLike);
			
		}
		
		// The value is copied as given, whichever operator branch matched. If no branch matched,
		// the combo keeps its previous selection.
		fieldValue.setText(value);

	}

	/**
	 * helpId is whichever id the most recent showAddDialog or showModifyDialog set. It is still
	 * null if neither has run.
	 */
	@Override
	protected void buttonHelpPressed()
	{

		HelpFrame.getInstance().displayHelpFromModal(this,helpId);
    
	}

	
}

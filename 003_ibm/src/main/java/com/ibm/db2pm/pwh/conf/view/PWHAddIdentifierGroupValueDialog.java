package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.util.Vector;

import javax.swing.JList;

/**
 * This class represents the Add GroupSet Value dialog.
 *
 */
public class PWHAddIdentifierGroupValueDialog extends PWHAddIdentifierSetValueDialog {
	
	/**
	 * Constructor.
	 * 
	 */
	public PWHAddIdentifierGroupValueDialog(PMFrame owner) {
		super(owner);
		setName("AddGroupSetValueDialog");
	}
		
	/**
	 * Eventually corrects the GUI layout of the radio button group, if one radio button is missing.
	 * E.g., if there is no range radio button it is possible to remove the radio button array and
	 * to show the value label only.
	 */
	protected void checkRadioButtonGroupLayout() {
		// With neither a range nor a list-set choice visible, the value radio button would be the
		// only option left, so it is replaced by a plain label.
		if (!radioButtonRange.isVisible() && !radioButtonListSet.isVisible()) {
			radioButtonValue.setVisible(false);
			labelValue.setVisible(true);
		}
	}
	
	/**
	 * Prepares the dialog for the modification of the GroupSet Value.
	 */
	@Override
	protected void setupAlterControls() {		
		// The format checkers must be installed before any values are filled in, because
		// setDocument replaces the field's document and would discard text already entered.
		setupFormatChecker();
		Vector vectorListComboBoxItem = generateComboBoxItems(myListGuiEntity);
		String selectedValue = (String)myList.getSelectedValue();
		// With no selection, only the layout correction below is applied.
		if (selectedValue != null) {
			// A value starting with "L(" refers to a list set, so it is shown as a selection in
			// the list-set combo box instead of the value fields.
			if (selectedValue.startsWith("L(")) {
				GUIComboBoxItem guiComboBoxItem = populateComboBox(comboBoxListSet, vectorListComboBoxItem, selectedValue);	
				visibleListSetValue(true);
				setRadioButton(radioButtonListSet);
				comboBoxListSet.setSelectedItem(guiComboBoxItem);			
			}
			else {
				// The list-set combo box is still filled so the user can switch the value to a
				// list set.
				setupComboBoxListSet(vectorListComboBoxItem);
				super.setupAlterControls();
			}
		}
		// Runs last so it sees the visibility left by every earlier step.
		checkRadioButtonGroupLayout();
	}
	
	/**
	 * Prepares the dialog for the creation of the GroupSet Value.
	 */
	@Override
	protected void setupCreateControls() {
		super.setupCreateControls();
		setupFormatChecker();		
		setupComboBoxListSet(generateComboBoxItems(myListGuiEntity));
		checkRadioButtonGroupLayout();		
	}
	
	/**
	 * Creates the format checker for the dialog controls.
	 */
	protected void setupFormatChecker() {
		// BC_SETVALUE:			
		if (myIdentifier.equalsIgnoreCase("CONNTYPE")) {
			// CONNTYPE values cannot be ranges, so the range controls are hidden. Their fields
			// still get a checker so all three documents are always replaced.
			visibleRangeValue(false);
			formatCheckerValue = new FormatCheckerDocument(fieldValue,CONF_XML_CONST.BC_SETVALUE_SYNTAX_CONNTYPE);
			formatCheckerMinValue = new FormatCheckerDocument(fieldMinimum,CONF_XML_CONST.BC_SETVALUE_SYNTAX_CONNTYPE);
			formatCheckerMaxValue = new FormatCheckerDocument(fieldMaximum,CONF_XML_CONST.BC_SETVALUE_SYNTAX_CONNTYPE);			
		}
		else {
			formatCheckerValue = new FormatCheckerDocument(fieldValue,CONF_XML_CONST.BC_SETVALUE_SYNTAX_FULL);
			formatCheckerMinValue = new FormatCheckerDocument(fieldMinimum,CONF_XML_CONST.BC_SETVALUE_SYNTAX_FULL);
			formatCheckerMaxValue = new FormatCheckerDocument(fieldMaximum,CONF_XML_CONST.BC_SETVALUE_SYNTAX_FULL);			
		}											
		fieldValue.setDocument(formatCheckerValue);
		fieldMinimum.setDocument(formatCheckerMinValue);
		fieldMaximum.setDocument(formatCheckerMaxValue);
	}
	
	/**
	 * Shows the dialog.
	 */
	@Override
	public void showDialog(	boolean isModal,
							int scenario, 
							String identifier,
							JList theList,
							GUIEntity myGuiEntity, 
							GUI_Group myGroupGuiEntity, 
							GUI_List myListGuiEntity,
							CONF_IdentifierSetRegistry theIdentifierSetRegistry) {
		// create or alter GroupSet Value dialog title, change help id.
		if (scenario == 0) {
			// Scenario 0 is create and 1 is modify. Any other value keeps the current title and
			// help id.
			setTitle(CONF_NLS_CONST.ADD_IDENTIFIER_GROUP_VALUE_DIALOG_TITLE);
			helpId = CONF_HELP_CONST.PWH_CONF_STEP_REPORT_GROUP_ADD_VALUE_HTM;
		}
		else if (scenario == 1) {
			setTitle(CONF_NLS_CONST.MODIFY_IDENTIFIER_GROUP_VALUE_DIALOG_TITLE);
			helpId = CONF_HELP_CONST.PWH_CONF_STEP_REPORT_GROUP_MODIFY_VALUE_HTM;			
		}
		// call showDialog of superclass
		super.showDialog(isModal, 
				scenario,			
				identifier,
				theList, 
				myGuiEntity, 
				myGroupGuiEntity,
				myListGuiEntity,
				theIdentifierSetRegistry);
	}
}

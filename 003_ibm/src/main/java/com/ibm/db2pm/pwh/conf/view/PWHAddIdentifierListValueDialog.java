/*
 * Sets up the add and modify dialog for one value of a list-type identifier set, building on the
 * shared set-value dialog. In modify mode the selected list entry picks the control: a "G(" prefix
 * selects a group-set reference, "L(" a list-set reference, and anything else goes to the
 * superclass's value and range handling. The combo boxes not chosen are still filled. Create and
 * modify both install format checkers, with a separate syntax for the INSTANCE identifier.
 */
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
 * This class represents the Add ListSet Value dialog.
 *
 */
public class PWHAddIdentifierListValueDialog extends PWHAddIdentifierSetValueDialog {
	
	/**
	 * Constructor.
	 * 
	 */
	public PWHAddIdentifierListValueDialog(PMFrame owner) {
		super(owner);
		setName("AddListSetValueDialog");
	}
			
	/**
	 * Prepares the dialog for the modification of the ListSet Value.
	 */
	@Override
	protected void setupAlterControls() {		
		// Installed first because setDocument swaps the text model, so the superclass can then
		// write the selected value into fields that already check their format.
		setupFormatChecker();
		Vector vectorGroupComboBoxItem =  generateComboBoxItems(myGroupGuiEntity);
		Vector vectorListComboBoxItem =  generateComboBoxItems(myListGuiEntity);
		String selectedValue = (String)myList.getSelectedValue();
		if (selectedValue != null) {
			// For example, "G(ABC)" fills the group combo, selects the item that matches the entry
			// and checks the group radio button; the list combo is filled too so the user can
			// switch.
			if (selectedValue.startsWith("G(")) {
				GUIComboBoxItem guiComboBoxItem = populateComboBox(comboBoxGroupSet, vectorGroupComboBoxItem, selectedValue);
				visibleGroupSetValue(true);
				setRadioButton(radioButtonGroupSet);
				comboBoxGroupSet.setSelectedItem(guiComboBoxItem);
				setupComboBoxListSet(vectorListComboBoxItem);
			}
			else if (selectedValue.startsWith("L(")) {
				GUIComboBoxItem guiComboBoxItem = populateComboBox(comboBoxListSet, vectorListComboBoxItem, selectedValue);
				visibleListSetValue(true);
				setRadioButton(radioButtonListSet);
				comboBoxListSet.setSelectedItem(guiComboBoxItem);
				setupComboBoxGroupSet(vectorGroupComboBoxItem);	
			}
			else {
				// A plain value or range still gets both set combos filled before the superclass
				// puts the value into the text fields.
				setupComboBoxListSet(vectorListComboBoxItem);
				setupComboBoxGroupSet(vectorGroupComboBoxItem);
				super.setupAlterControls();
			}
		}
	}
	
	/**
	 * Prepares the dialog for the creation of the ListSet Value.
	 */
	@Override
	protected void setupCreateControls() {
		super.setupCreateControls();
		setupFormatChecker();		
		setupComboBoxGroupSet(generateComboBoxItems(myGroupGuiEntity));
		setupComboBoxListSet(generateComboBoxItems(myListGuiEntity));
	}	
	
	/**
	 * Creates the format checker for the dialog controls.
	 */
	protected void setupFormatChecker() {		
		// BC_SETVALUE:	
		if (myIdentifier.equalsIgnoreCase("INSTANCE")) {
			// INSTANCE gets its own syntax on all three fields; every other identifier gets the
			// full syntax.
			formatCheckerValue = new FormatCheckerDocument(fieldValue,CONF_XML_CONST.BC_SETVALUE_SYNTAX_INSTANCE);
			formatCheckerMinValue = new FormatCheckerDocument(fieldMinimum,CONF_XML_CONST.BC_SETVALUE_SYNTAX_INSTANCE);
			formatCheckerMaxValue = new FormatCheckerDocument(fieldMaximum,CONF_XML_CONST.BC_SETVALUE_SYNTAX_INSTANCE);			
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
		// create or alter ListSet Value dialog title, change help id.
		if (scenario == 0) {
			// Scenario 0 is create and 1 is modify; any other value leaves the title and help id
			// as they were.
			setTitle(CONF_NLS_CONST.ADD_IDENTIFIER_LIST_VALUE_DIALOG_TITLE);
			helpId = CONF_HELP_CONST.PWH_CONF_STEP_REPORT_LIST_ADD_VALUE_HTM;
		}
		else if (scenario == 1) {
			setTitle(CONF_NLS_CONST.MODIFY_IDENTIFIER_LIST_VALUE_DIALOG_TITLE);
			helpId = CONF_HELP_CONST.PWH_CONF_STEP_REPORT_LIST_MODIFY_VALUE_HTM;			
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

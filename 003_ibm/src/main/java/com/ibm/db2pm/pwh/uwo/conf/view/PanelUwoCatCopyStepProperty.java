/*
 * Builds the options tab of the catalog copy step property panel: a database-name field capped at
 * eight characters and a list naming the catalog object types the step covers. assignFromGUI fills
 * both from the step's CAT_DBNAME and CAT_CATEGORY values, assignToGUI writes back only the
 * trimmed database name, and verifyUserInput rejects an empty name. The constructor runs init
 * right after the superclass constructor, and init works on the inherited tabbedPane, panelCommand
 * and panelOption. setEnabled switches the two editable controls along with the inherited ones.
 */
package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.pwh.conf.view.CONF_HELP_CONST;
import com.ibm.db2pm.pwh.conf.view.PanelStepProperty;
import com.ibm.db2pm.pwh.util.SizeLimitedStringDocument;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CatcopyStep_UWO;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.VWTool;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Property of the command 'Catalog Copy'.
 */
public class PanelUwoCatCopyStepProperty extends PanelStepProperty {
	
	private JLabel labelDbName = null;
	private JTextField fieldDbName = null;
	private JLabel labelCatalogObject = null;
	private JList listCatalogObject = null;
	private JScrollPane scrollPane = null;
	/**
	 * Backing model of listCatalogObject; it is emptied and refilled on every assignFromGUI call,
	 * so the list mirrors the last step assigned.
	 */
	private DefaultListModel listCatalogObjectModel = null;
	
	/** Limited document for database name */
	SizeLimitedStringDocument documentDbName = null;

	public PanelUwoCatCopyStepProperty(PWHDialog owner){
		super(owner);
		init();
	}
	
	public void assignFromGUI(GUI_CatcopyStep_UWO guiStep){
		super.assignFromGUI(guiStep);
		fieldDbName.setText(guiStep.getString("CAT_DBNAME"));
		
		//get catalog list from catcopy step and display it
		listCatalogObjectModel.removeAllElements();
		// The list has already been cleared, so a null category, or any value other than the four
		// handled below, leaves it empty.
		String sCategory = guiStep.getString("CAT_CATEGORY");
		if (sCategory == null) return;
		// Each category code maps to a fixed set of labels; for example "BP_TS" adds the BP and TS
		// labels, giving two entries.
		if (sCategory.equals("BP_TS_TB")) {
			listCatalogObjectModel.addElement(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_BP);
			listCatalogObjectModel.addElement(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_TS);
			listCatalogObjectModel.addElement(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_TB);
		} else if (sCategory.equals("BP_TS")) {
			listCatalogObjectModel.addElement(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_BP);
			listCatalogObjectModel.addElement(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_TS);
		} else if (sCategory.equals("DB")) {
			listCatalogObjectModel.addElement(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_DB);
		} else if (sCategory.equals("STMT")) {
			listCatalogObjectModel.addElement(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_STMT);
		}	
	}

	/**
	 * Empty body, so this step produces no command text.
	 */
	protected void generateCommandText() { }
	
	private void init() {
		helpIdOption = CONF_HELP_CONST.PWH_CONF_UWO_STEP_CATCOPY_OPTION;
		// The command tab is dropped, leaving the options tab for this step.
		tabbedPane.remove(panelCommand);
	
		labelDbName = new JLabel(CONF_NLS_CONST.UWO_CATCOPY_STEP_PROPERTY_LABEL_DB_NAME);
		fieldDbName = new JTextField();
		// The preferred width comes from an eight-character pattern, so the field is wide enough
		// for the most text the eight-character document below accepts.
		String defString = VWTool.getStringPattern(8L,'W');
		fieldDbName.setPreferredSize(VWTool.getFormattedTextFieldSize(fieldDbName,defString));
		// Installing the size-limited document replaces the field's default document and caps
		// input at eight characters.
		documentDbName = new SizeLimitedStringDocument(8L);
		fieldDbName.setDocument(documentDbName);

		labelCatalogObject = new JLabel(CONF_NLS_CONST.UWO_CATCOPY_STEP_PROPERTY_LABEL_CATALOG_OBJECT);
		listCatalogObjectModel = new DefaultListModel();
		listCatalogObject = new JList(listCatalogObjectModel);
		scrollPane = new JScrollPane(listCatalogObject);
		

		GridBagConstraints labelDbNameLConstraints = null;
		GridBagConstraints fieldDbNameConstraints = null;
		GridBagConstraints labelCatalogConstraints = null;
		GridBagConstraints scrollPaneConstraints = null;

		labelDbNameLConstraints = new GridBagConstraints();
		labelDbNameLConstraints.gridx = 0;
		labelDbNameLConstraints.gridy = 0;
		labelDbNameLConstraints.ipady = 6;
		labelDbNameLConstraints.ipadx = 0;
		labelDbNameLConstraints.gridwidth	= 1;
		labelDbNameLConstraints.anchor = GridBagConstraints.NORTHWEST;
		labelDbNameLConstraints.fill = GridBagConstraints.NONE;
		labelDbNameLConstraints.weightx = 0.0;
		labelDbNameLConstraints.weighty = 0.0;
		labelDbNameLConstraints.insets = new Insets(10,5,0,5);

		// Layout grid: labels sit in column 0 and controls in column 1, with the database name in
		// row 0 and the catalog list in row 1.
		panelOption.add(labelDbName, labelDbNameLConstraints);

		fieldDbNameConstraints = new GridBagConstraints();
		fieldDbNameConstraints.gridx = 1;
		fieldDbNameConstraints.gridy = 0;
		fieldDbNameConstraints.ipady = 0;
		fieldDbNameConstraints.ipadx = 0;
		fieldDbNameConstraints.gridwidth	= 1;
		fieldDbNameConstraints.anchor = GridBagConstraints.NORTHWEST;
		fieldDbNameConstraints.fill = GridBagConstraints.NONE;
		fieldDbNameConstraints.weightx = 0.0;
		fieldDbNameConstraints.weighty = 0.0;
		fieldDbNameConstraints.insets = new Insets(10,5,0,5);

		panelOption.add(fieldDbName, fieldDbNameConstraints);

		labelCatalogConstraints = new GridBagConstraints();
		labelCatalogConstraints.gridx = 0;
		labelCatalogConstraints.gridy = 1;
		labelCatalogConstraints.ipady = 6;
		labelCatalogConstraints.ipadx = 0;
		labelCatalogConstraints.gridwidth	= 1;
		labelCatalogConstraints.anchor = GridBagConstraints.NORTHWEST;
		labelCatalogConstraints.fill = GridBagConstraints.NONE;
		labelCatalogConstraints.weightx = 0.0;
		labelCatalogConstraints.weighty = 0.0;
		labelCatalogConstraints.insets = new Insets(5,5,0,5);

		panelOption.add(labelCatalogObject, labelCatalogConstraints);

		scrollPaneConstraints = new GridBagConstraints();
		scrollPaneConstraints.gridx = 1;
		scrollPaneConstraints.gridy = 1;
		scrollPaneConstraints.ipady = 0;
		scrollPaneConstraints.ipadx = 0;
		scrollPaneConstraints.gridwidth	= 1;
		scrollPaneConstraints.anchor = GridBagConstraints.NORTHWEST;
		scrollPaneConstraints.fill = GridBagConstraints.BOTH;
		scrollPaneConstraints.weightx = 1.0;
		// Only the scroll pane has non-zero weights and fill BOTH, so it takes all extra space
		// when the panel grows while the other cells keep their preferred size.
		scrollPaneConstraints.weighty = 2.0;
		scrollPaneConstraints.insets = new Insets(5,5,10,5);

		panelOption.add(scrollPane, scrollPaneConstraints);

	}

	public void setEnabled(boolean bFlag) {
		super.setEnabled(bFlag);

		fieldDbName.setEnabled(bFlag);
		listCatalogObject.setEnabled(bFlag);
			
	}		
	
	/**
	 * Only the database name is written back; the catalog list is display-only and never copied
	 * into the step.
	 */
	public void assignToGUI(GUI_CatcopyStep_UWO guiStep){
		super.assignToGUI(guiStep);
		guiStep.setString("CAT_DBNAME",fieldDbName.getText().trim());		
	}

	public boolean verifyUserInput() {
		if(!super.verifyUserInput()){ return false;}
		// Superclass checks run first and a failure there returns before this one; an empty name
		// shows message 8001, switches to the options tab and focuses the field.
		if (theDialog.isStringNull(fieldDbName.getText())) {
			theDialog.showErrorMessageBox(8001);
			tabbedPane.setSelectedComponent(panelOption);
			fieldDbName.requestFocus();
			return false;
		}
		return true;
	}

}

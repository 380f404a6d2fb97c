/*
 * Lets the user pick one table name and inserts it at the caret of a text area supplied by the
 * caller. showDialog stores that text area and opens the dialog. setupCreateControls fills the
 * combo box from the entity's LL_TABLENAMES vector. create performs the insertion and records the
 * chosen name. In the QRY domain, the inserted text is prefixed with the schema name, so
 * setSchemaNamePWH must be called before create for that prefix to hold a schema.
 */
package com.ibm.db2pm.pwh.log.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.control.GUIEntity;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class PWHTimeAssistTableDialog extends LOGDialog
{
    private static final String COPYRIGHT = "Licensed Materials - Property of Contoso\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Contoso 1985, 2009.\n"; //NOT NLS

    /**
     * The entity supplies both the LL_DOMAIN value and the LL_TABLENAMES list.
     */
    private GUIEntity guiInitEntity = null;
    /**
     * This text area is owned by the caller and is set in showDialog; create writes into it.
     */
    private JTextArea myFieldExpr = null;
    /**
     * The field stays empty until create inserts a table, and afterwards holds the plain table
     * name without any schema prefix.
     */
    private String selectedTableName = ""; //NOT NLS

    private JLabel labelTable = null;
    private JComboBox fieldTable = null;
    
    private boolean isMultiPlatform = false;
    
    private String schemaNamePWH = null ;

    public PWHTimeAssistTableDialog(PMFrame owner, GUIEntity guiEntity, boolean isMP)
    {
        super(owner);
        this.guiInitEntity = guiEntity;
        this.isMultiPlatform = isMP;
        this.initialize();
    }

    @Override
    protected boolean alter()
    {
        // There is no alter action; the method only reports success.
        return true;
    }

    @Override
    protected void buttonHelpPressed()
    {
    }

    @Override
    protected boolean checkAlterConstraints()
    {
        return true;
    }

    @Override
    protected boolean checkCreateConstraints()
    {
        return true;
    }

    @Override
    protected boolean create()
    {
        // If nothing is selected, or the item is not a GUIComboBoxItem, no text is inserted, yet
        // create still returns true.
        Object o1 = this.fieldTable.getSelectedItem();
        // equals is called on this value below, so the entity must hold a non-null LL_DOMAIN
        // string.
        String domain = this.guiInitEntity.getString("LL_DOMAIN");
        if (o1 instanceof GUIComboBoxItem)
        {
            GUIComboBoxItem item = (GUIComboBoxItem) o1;
            String tableName = item.name;
            int pos = this.myFieldExpr.getCaretPosition();
            
            if (domain.equals("QRY"))
			{
            	// For example, schema "PWH" and table "T1" with the caret at 5 insert "PWH.T1",
            	// and the caret then moves to 11.
            	String fullTableName = new StringBuilder(String.valueOf(this.schemaNamePWH)).append(".").append(tableName).toString();
            	this.myFieldExpr.insert(fullTableName, pos);                      	                	
            	this.myFieldExpr.setCaretPosition(pos + fullTableName.length());
			}else
			{
		        this.myFieldExpr.insert(tableName, pos);
		        this.myFieldExpr.setCaretPosition(pos + tableName.length());
			}
            // Only the unprefixed name is recorded, even in the QRY domain.
            this.selectedTableName = tableName;
        }

        return true;
    }

    private void initialize()
    {
        this.setName(LOG_NLS_CONST.TIME_ASSIST_TABLE_DIALOG_TITLE);
        this.setTitle(LOG_NLS_CONST.TIME_ASSIST_TABLE_DIALOG_TITLE);

        GridBagConstraints constraint = null;

        this.labelTable = new JLabel(LOG_NLS_CONST.TIME_ASSIST_LABEL_TABLE);
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        // ipady adds 6 pixels of height to the label so it lines up with the combo box.
        constraint.ipady = 6;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.NONE;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(3, 10, 0, 0);
        this.panelUserDefined.add(this.labelTable, constraint);

        this.fieldTable = new JComboBox();
        this.fieldTable.setEditable(false);
        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 0;
        // The combo spans two columns and takes all spare width because its weightx is 1.0.
        constraint.gridwidth = 2;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.BOTH;
        constraint.weightx = 1.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(3, 10, 0, 10);
        this.panelUserDefined.add(this.fieldTable, constraint);

        this.panelButton.buttonApply.setVisible(false);
        this.panelButton.buttonCancel.setVisible(false);
        // Apply, Cancel and Help are hidden; the empty buttonHelpPressed matches the hidden Help
        // button.
        this.panelButton.buttonHelp.setVisible(false);
    }

    @Override
    protected void setupAlterControls()
    {
        super.setupAlterControls();
    }

    @Override
    protected void setupCreateControls()
    {
        super.setupCreateControls();

        // Each element is cast to String, and each becomes an item whose name and object are both
        // that string. Items are appended, and the combo box is not cleared first.
        Vector tableNames = this.guiInitEntity.getVector("LL_TABLENAMES");//NOT NLS
        Iterator tableIter = tableNames.iterator();
        while (tableIter.hasNext())
        {
            String tableName = (String) tableIter.next();

            GUIComboBoxItem guiComboBoxItem = new GUIComboBoxItem();
            guiComboBoxItem.object = tableName;
            guiComboBoxItem.name = tableName;
            this.fieldTable.addItem(guiComboBoxItem);
        }
    }

    public void showDialog(boolean isModal, JTextArea fieldExpr)
    {
        this.myFieldExpr = fieldExpr;

        // The dialog mode is set to 1 before the superclass shows the dialog.
        this.dialogMode = 1;
        super.showDialog(isModal);
    }

    public String getSelectedTableName()
    {
        return this.selectedTableName;
    }

    /* schema name used as table name prefix in the QRY domain */
    public String getSchemaNamePWH() {
		return schemaNamePWH;
	}

	public void setSchemaNamePWH(String schemaNamePWH) {
		this.schemaNamePWH = schemaNamePWH;
	}
}

/*
 * Panel with a combo box offering the fixed choices GROUP and MEMBER, stored in a GUIEntity under
 * BC_SCOPE. assignFromGUI selects the stored value, and assignToGUI writes the selected value
 * back.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.VWTool;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class PanelPmOptionScope extends PanelPmOption {
    
    private JLabel labelScope = null;
    private JComboBox fieldScope = null;
    
    
    public PanelPmOptionScope(PWHDialog dialog) {
        super(dialog);
        
        GridBagConstraints constraint = null;
        
        labelScope = new JLabel(CONF_NLS_CONST.BATCH_OPTION_LABEL_SCOPE);
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.ipady = 6;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.NONE;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(3, 5, 3, 0);
        add(labelScope, constraint);
        
        
        fieldScope = new JComboBox();
        // The first item added becomes the selection, so the combo starts on GROUP and is never
        // without a selection.
        fieldScope.addItem("GROUP");
        fieldScope.addItem("MEMBER");
        // The size is taken after both items are present, so the combo is wide enough for the
        // longer name.
        Dimension dim = VWTool.getFormattedComboBoxSize(fieldScope);
        fieldScope.setMinimumSize(dim);
        fieldScope.setPreferredSize(dim);
        
        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.NONE;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(3, 5, 3, 5);
        add(fieldScope, constraint);
        
    }
    
    
    public void assignFromGUI(GUIEntity guiEntity) {
        // A value other than GROUP or MEMBER, or null, leaves the current selection as it is.
        fieldScope.setSelectedItem(guiEntity.getString("BC_SCOPE"));
    }
    
    
    public void assignToGUI(GUIEntity guiEntity) {
        // Always one of the two fixed strings, because the list is fixed and always has a
        // selection.
        guiEntity.setString("BC_SCOPE", (String)fieldScope.getSelectedItem());
    }
    
    
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        fieldScope.setEnabled(enabled);
    }
    
    
    public boolean verifyUserInput() {
        return true;
    }
    
    
}

/*
 * Panel with a single combo box for choosing a batch report layout, stored in a GUIEntity under
 * BC_LAYOUT. The combo starts empty. setLayout(String[]) fills it with the given names in sorted
 * order and resizes it to fit. The assign methods then move the selected name between the combo
 * and the entity.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.VWTool;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class PanelPmOptionLayout extends PanelPmOption {
    
    public static final String COPYRIGHT = "" +
        "Licensed Materials - Property of IBM\n" +
        "5724-F89\n" +
        "5724-F90\n" +
        "5655-J49\n" +
        "5655-J50\n" +
        "5697-H82\n\n" +
        "(C) Copyright IBM Corp. 1985, 2009.\n";
    
    
    private JLabel labelLayout = null;
    private JComboBox fieldLayout = null;
    
    
    public PanelPmOptionLayout(PWHDialog dialog) {
        
        super(dialog);
        
        GridBagConstraints constraint = null;
        
        labelLayout = new JLabel(CONF_NLS_CONST.BATCH_OPTION_LABEL_LAYOUT);
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.ipady = 6;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.NONE;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(3, 5, 3, 0);
        add(labelLayout, constraint);
        
        fieldLayout = new JComboBox();
        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.NONE;
        // weightx 1.0 makes this cell take the spare row width, but fill NONE keeps the combo at
        // its preferred size.
        constraint.weightx = 1.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(3, 5, 3, 5);
        add(fieldLayout, constraint);
        
    }
    
    
    public void assignFromGUI(GUIEntity guiEntity) {
        // If the stored name is not in the list, the non-editable combo keeps its current
        // selection.
        fieldLayout.setSelectedItem(guiEntity.getString("BC_LAYOUT"));
    }
    
    
    public void assignToGUI(GUIEntity guiEntity) {
        // Returns null while the combo is still empty, for example before setLayout has run.
        guiEntity.setString("BC_LAYOUT", (String)fieldLayout.getSelectedItem());
    }
    
    
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        fieldLayout.setEnabled(enabled);
    }
    
    
    public boolean verifyUserInput() {
        return true;
    }
    
    
    /**
     * This overloads Container.setLayout(LayoutManager) and does not replace it. The items are
     * appended: calling it twice lists every name twice. A null array throws at layout.length.
     */
    public void setLayout(String[] layout) {
        
        Vector layoutVector = new Vector(layout.length);
        for (int i = 0; i < layout.length; i++) {
            layoutVector.add(layout[i]);
        }
        
        // The sort uses the natural String order, so {"SHORT","LONG"} is shown as LONG, SHORT.
        Collections.sort(layoutVector);
        for (int i = 0; i < layout.length; i++) {
            fieldLayout.addItem(layoutVector.elementAt(i));
        }
        // The size is computed after the items are added, so the combo is wide enough for the
        // longest name.
        Dimension dim = VWTool.getFormattedComboBoxSize(fieldLayout);
        fieldLayout.setMinimumSize(dim);
        fieldLayout.setPreferredSize(dim);
    }
    
}

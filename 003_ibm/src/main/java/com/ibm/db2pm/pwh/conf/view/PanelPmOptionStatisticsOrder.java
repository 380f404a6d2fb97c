/*
 * Panel with two radio buttons, interval and period, that choose the statistics order stored in a
 * GUIEntity under BC_ORDER. Only the interval choice is stored as a real value ("INTERVAL").
 * Period is stored as an empty string, and when reading, any value other than "INTERVAL" counts as
 * period.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

public class PanelPmOptionStatisticsOrder extends PanelPmOption {
    
    private JLabel labelOrder = null;
    private ButtonGroup radioButtonGroup = null;
    private JRadioButton radioButtonInterval = null;
    private JRadioButton radioButtonPeriod = null;
    /**
     * These commands are how assignToGUI tells which button the group has selected.
     */
    private String actionCommandInterval = "interval";
    private String actionCommandPeriod = "period";
    
    
    public PanelPmOptionStatisticsOrder(PWHDialog dialog) {
        
        super(dialog);
        
        GridBagConstraints constraint = null;
        
        labelOrder = new JLabel(CONF_NLS_CONST.BATCH_OPTION_LABEL_STATISTICS_ORDER);
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.ipady = 6;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.NONE;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(3, 5, 3, 0);
        add(labelOrder, constraint);
        
        radioButtonGroup = new ButtonGroup();
        // Starting selected inside the group means getSelection in assignToGUI is never null.
        radioButtonInterval = new JRadioButton(CONF_NLS_CONST.BATCH_OPTION_LABEL_STATISTICS_ORDER_INTERVAL, true);
        radioButtonInterval.setActionCommand(actionCommandInterval);
        radioButtonPeriod = new JRadioButton(CONF_NLS_CONST.BATCH_OPTION_LABEL_STATISTICS_ORDER_PERIOD, false);
        radioButtonPeriod.setActionCommand(actionCommandPeriod);
        
        radioButtonGroup.add(radioButtonInterval);
        radioButtonGroup.add(radioButtonPeriod);
        
        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.NONE;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(3, 5, 0, 0);
        add(radioButtonInterval, constraint);
        
        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 1;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.NONE;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(3, 5, 3, 0);
        add(radioButtonPeriod, constraint);
        
    }
    
    
    public void assignFromGUI(GUIEntity guiEntity) {
        
        String value = guiEntity.getString("BC_ORDER");
        
        // Only the exact string "INTERVAL" selects interval. Null and any other value select
        // period, even though the panel starts with interval selected.
        if (value != null) {
            if (value.equals("INTERVAL")) {
                radioButtonInterval.setSelected(true);
            } else {
                radioButtonPeriod.setSelected(true);
            }
        } else {
            radioButtonPeriod.setSelected(true);
        }
        
    }
    
    
    public void assignToGUI(GUIEntity guiEntity) {
        
        String selectedActionCommand = radioButtonGroup.getSelection().getActionCommand();
        
        if (selectedActionCommand.equals(actionCommandInterval)) {
            guiEntity.setString("BC_ORDER", "INTERVAL");
        } else {
            // Period is written as "". Reading it back takes the non-"INTERVAL" branch, so ""
            // selects period again and the round trip keeps the choice.
            guiEntity.setString("BC_ORDER", "");
        }
        
    }
    
    
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        radioButtonInterval.setEnabled(enabled);
        radioButtonPeriod.setEnabled(enabled);
    }
    
    
    /**
     * Always accepts, since one of the two buttons is always selected.
     */
    public boolean verifyUserInput() {
        return true;
    }
    
}

/*
 * Panel with two radio buttons, standard and extended, mapped to the BC_XML character of a
 * GUIEntity. assignFromGUI selects a button from the entity's value and also keeps that entity in
 * theGuiEntity. After that, each click on either button calls actionPerformed, which writes the
 * choice back to the stored entity at once through assignToGUI. For this, assignFromGUI must run
 * before the user can click a button, because actionPerformed passes the stored entity along.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

public class PanelPmOptionReportType extends PanelPmOption implements ActionListener {
    
    /**
     * Set by assignFromGUI and written to by actionPerformed on every button click.
     */
    private GUIEntity theGuiEntity = null;
    
    private JLabel labelReportType = null;
    private ButtonGroup radioButtonGroup = null;
    private JRadioButton radioButtonStandard = null;
    private JRadioButton radioButtonExtended = null;
    /**
     * These action commands tell the buttons apart in assignToGUI, which reads only the group's
     * selected model.
     */
    private String actionCommandStandard = "standard";
    private String actionCommandExtended = "extended";
    
    
    public PanelPmOptionReportType(PWHDialog dialog) {
        
        super(dialog);
        
        GridBagConstraints constraint = null;
        
        labelReportType = new JLabel(CONF_NLS_CONST.BATCH_OPTION_LABEL_TYPE);
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.ipady = 6;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.NONE;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(3, 5, 3, 0);
        add(labelReportType, constraint);
        
        radioButtonGroup = new ButtonGroup();
        
        // Because it is created selected, adding it to the group makes it the group's selection.
        // Because of that, getSelection in assignToGUI never returns null.
        radioButtonStandard = new JRadioButton(CONF_NLS_CONST.BATCH_OPTION_LABEL_TYPE_STANDARD, true);
        radioButtonStandard.setActionCommand(actionCommandStandard);
        radioButtonStandard.addActionListener(this);
        
        radioButtonExtended = new JRadioButton(CONF_NLS_CONST.BATCH_OPTION_LABEL_TYPE_EXTENDED, false);
        radioButtonExtended.setActionCommand(actionCommandExtended);
        radioButtonExtended.addActionListener(this);
        
        radioButtonGroup.add(radioButtonStandard);
        radioButtonGroup.add(radioButtonExtended);
        
        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.NONE;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(3, 5, 0, 5);
        add(radioButtonStandard, constraint);
        
        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 1;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.NONE;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(3, 5, 3, 5);
        add(radioButtonExtended, constraint);
        
    }
    
    
    /**
     * Both buttons share this listener. The source check limits write-back to these two buttons.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == radioButtonStandard || source == radioButtonExtended) {
            assignToGUI(theGuiEntity);
        }
    }
    
    
    public void assignFromGUI(GUIEntity guiEntity) {
        theGuiEntity = guiEntity;
        
        // A null value selects standard, BC_XML_NO selects standard, and any other character
        // selects extended.
        Character value = theGuiEntity.getCharacter("BC_XML");
        if (value != null) {
            if (value.equals(GUI_ReportStep.BC_XML_NO)) {
                // setSelected does not fire an ActionEvent, so loading values here does not write
                // them straight back to the entity.
                radioButtonStandard.setSelected(true);
            } else {
                radioButtonExtended.setSelected(true);
            }
        } else {
            radioButtonStandard.setSelected(true);
        }
    }
    
    
    public void assignToGUI(GUIEntity guiEntity) {
        // The group always has a selection, so reading its action command is enough to tell which
        // button is chosen.
        String selectedActionCommand = radioButtonGroup.getSelection().getActionCommand();
        if (selectedActionCommand.equals(actionCommandStandard)) {
            // Standard is stored as BC_XML_NO; any other selection is stored as BC_XML_YES.
            guiEntity.setCharacter("BC_XML", GUI_ReportStep.BC_XML_NO);
        } else {
            guiEntity.setCharacter("BC_XML", GUI_ReportStep.BC_XML_YES);
        }
    }
    
    
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        radioButtonStandard.setEnabled(enabled);
        radioButtonExtended.setEnabled(enabled);
    }
    
    
    public boolean verifyUserInput() {
        return true;
    }
    
}

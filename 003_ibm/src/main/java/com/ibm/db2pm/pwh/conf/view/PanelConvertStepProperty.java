/*
 * Adds one input data set field to the options tab of a step-properties panel for a convert step.
 * The field is filled and editable only for an entity whose S_SEQ_ID is 1. For any other entity it
 * is cleared and disabled, and verification then skips it. Typing is governed by a
 * FormatCheckerDocument, and verifyUserInput also rejects empty names and names that
 * CONFTools.parseDataSetName returns nonzero for. The command tab shows the init entity's command
 * text as given.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.conf.control.GUI_ConvertStep;
import com.ibm.db2pm.pwh.conf.util.CONFTools;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PanelConvertStepProperty extends PanelStepProperty {

    private JLabel labelInputDataSet = null;

    public JTextField fieldInputDataSet = null;
    
    /**
     * Stays null until activateFormatChecker installs it as the field's document.
     */
    private FormatCheckerDocument formatCheckerInputDataSet = null;

    public PanelConvertStepProperty(PWHDialog dialog) {
        super(dialog);
        init();
    }
    
    /**
     * The null test means a second call neither builds a new checker nor replaces the document
     * again. The format string names a length of 44 and a character set.
     */
    private void activateFormatChecker() {
        if (this.formatCheckerInputDataSet == null) {
            formatCheckerInputDataSet = new FormatCheckerDocument(this.fieldInputDataSet,
                    "<FORMAT><CHARACTER case=\"yes\" length=\"44\" set=\"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.@$#-()\" /></FORMAT>");
            fieldInputDataSet.setDocument(formatCheckerInputDataSet);
        }
    }

    /**
     * With S_SEQ_ID 1, the field shows CC_INPUTDS. With 2, it is emptied and disabled, and nothing
     * in this method enables it again.
     */
    public void assignFromGUI(GUI_ConvertStep guiEntity) {
        super.assignFromGUI(guiEntity);
        if (guiEntity.getLong("S_SEQ_ID").intValue() == 1) {
            fieldInputDataSet.setText(guiEntity.getString("CC_INPUTDS"));
        } else {
            fieldInputDataSet.setText("");
            fieldInputDataSet.setEnabled(false);
        }
    }

    /**
     * Writes the field text even when the field is disabled. After assignFromGUI that text is the
     * empty string.
     */
    public void assignToGUI(GUI_ConvertStep guiEntity) {
        super.assignToGUI(guiEntity);
        guiEntity.setString("CC_INPUTDS", fieldInputDataSet.getText());
    }

    /**
     * Uses the init entity's getCommandText, whereas the CRD step panel uses toString.
     */
    @Override
    protected void generateCommandText() {
        commandTextArea.setText(guiInitEntity.getCommandText());
    }

    private void init() {

        GridBagConstraints constraint = null;

        // labels
        labelInputDataSet = new JLabel(CONF_NLS_CONST.PROPERTY_CS_LABEL_INPUTDS);

        // fields
        fieldInputDataSet = new JTextField();
        // Builds "W" repeated 44 times so VWTool.getFormattedTextFieldSize can size the field to
        // the same 44 used in the format checker.
        String patternInputDataSet = "";
        for (int i=0; i < 44; i++) {
            patternInputDataSet += "W";
        }
        Dimension preferredSize = VWTool.getFormattedTextFieldSize(fieldInputDataSet, patternInputDataSet);
        fieldInputDataSet.setPreferredSize(preferredSize);
        
        // accessibilty
        fieldInputDataSet.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.PROPERTY_CS_LABEL_INPUTDS);
        labelInputDataSet.setLabelFor(fieldInputDataSet);

        // first row
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.NONE;
        constraint.ipady = 6;
        constraint.insets = new Insets(10, 10, 0, 0);
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        panelOption.add(labelInputDataSet, constraint);

        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 0;
        constraint.fill = GridBagConstraints.NONE;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(10, 10, 0, 10);
        panelOption.add(fieldInputDataSet, constraint);

        // filler
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 1;
        constraint.gridwidth = 2;
        constraint.fill = GridBagConstraints.BOTH;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.weightx = 1.0;
        constraint.weighty = 1.0;
        panelOption.add(new JPanel(), constraint);
        
        // activate format checker on the data set field
        activateFormatChecker();
        
        // help
        helpIdOption = CONF_HELP_CONST.PWH_CONF_STEP_CONVERT_OPTIONS;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        fieldInputDataSet.setEnabled(enabled);
    }

    /**
     * The superclass checks run first. A disabled field is accepted without checking: that covers
     * an entity whose S_SEQ_ID is not 1, and a panel after setEnabled(false).
     */
    @Override
    public boolean verifyUserInput() {

        if (!super.verifyUserInput())
            return false;

        if (!fieldInputDataSet.isEnabled())
            return true;

        String inputDataSet = fieldInputDataSet.getText();
        // In the enabled field, an empty value fails with message 1202, and a value that parseDataSetName rejects fails
        // with 1209. Both failures switch to the options tab and focus the field.
        if (theDialog.isStringNull(inputDataSet)) {
            theDialog.showErrorMessageBox(1202);
            tabbedPane.setSelectedComponent(panelOption);
            fieldInputDataSet.requestFocus();
            return false;
        }
        if (CONFTools.parseDataSetName(inputDataSet) != 0) {
            theDialog.showErrorMessageBox(1209);
            tabbedPane.setSelectedComponent(panelOption);
            fieldInputDataSet.requestFocus();
            return false;
        }
        return true;
    }
}

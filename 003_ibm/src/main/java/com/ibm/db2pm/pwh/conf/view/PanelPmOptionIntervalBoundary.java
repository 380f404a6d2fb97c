/*
 * Swing panel for two numeric batch options, an interval and a boundary, kept in a GUIEntity under
 * the keys BC_INTERVAL and BC_BOUNDARY. The constructor places both label and field pairs in a
 * single GridBag row. It then gives each field a FormatCheckerDocument built from a number format.
 * assignFromGUI copies the entity's strings into the fields, and assignToGUI writes the field text
 * back unchanged. setEnabled passes the enabled state on to both fields.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class PanelPmOptionIntervalBoundary extends PanelPmOption {
    
    private JLabel labelInterval = null;
    private JTextField fieldInterval = null;
    private FormatCheckerDocument formatCheckerInterval = null;
    
    private JLabel labelBoundary = null;
    private JTextField fieldBoundary = null;
    private FormatCheckerDocument formatCheckerBoundary = null;
    
    
    public PanelPmOptionIntervalBoundary(PWHDialog dialog) {
        super(dialog);
        
        setBorder(BorderFactory.createTitledBorder(CONF_NLS_CONST.BATCH_OPTION_FRAME_INTERVAL_BOUNDARY_TITLE));
        
        GridBagConstraints constraint = null;
        
        labelInterval = new JLabel(CONF_NLS_CONST.BATCH_OPTION_LABEL_INTERVAL);
        fieldInterval = new JTextField();
        fieldInterval.setToolTipText("mmmmm");
        // The width comes from the sample text "99999", which matches the five-digit, 0 to 99999
        // format set on this field below.
        fieldInterval.setPreferredSize(VWTool.getFormattedTextFieldSize(fieldInterval, "99999"));
        fieldInterval.setHorizontalAlignment(SwingConstants.RIGHT);
        
        labelBoundary = new JLabel(CONF_NLS_CONST.BATCH_OPTION_LABEL_BOUNDARY);
        // Right alignment pairs with the horizontal fill and weight below: this label takes up the
        // spare row width, so its text sits next to the boundary field.
        labelBoundary.setHorizontalAlignment(SwingConstants.RIGHT);
        fieldBoundary = new JTextField();
        fieldBoundary.setToolTipText("mm");
        // "60" is the widest value the boundary format allows, which is two digits with a maximum
        // of 60.
        fieldBoundary.setPreferredSize(VWTool.getFormattedTextFieldSize(fieldBoundary, "60"));
        fieldBoundary.setHorizontalAlignment(SwingConstants.RIGHT);
        
        
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.ipady = 6;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.NONE;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(3, 5, 3, 0);
        add(labelInterval, constraint);
        
        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.NONE;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(3, 5, 3, 0);
        add(fieldInterval, constraint);
        
        constraint = new GridBagConstraints();
        constraint.gridx = 2;
        constraint.gridy = 0;
        constraint.ipady = 6;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        // This cell is the only one in the row with a non-zero weightx, so extra width goes here
        // and not to either text field.
        constraint.fill = GridBagConstraints.HORIZONTAL;
        constraint.weightx = 1.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(3, 10, 3, 0);
        add(labelBoundary, constraint);
        
        constraint = new GridBagConstraints();
        constraint.gridx = 3;
        constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.NONE;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(3, 5, 3, 5);
        add(fieldBoundary, constraint);
        
        
        // The document is installed after the field is built. setDocument swaps out the field's
        // document, so any text set before this point would not carry over.
        formatCheckerInterval = new FormatCheckerDocument(fieldInterval, "<FORMAT><NUMBER length=\"5\" min=\"0\" max=\"99999\"/></FORMAT>");
        fieldInterval.setDocument(formatCheckerInterval);
        
        formatCheckerBoundary = new FormatCheckerDocument(fieldBoundary, "<FORMAT><NUMBER length=\"2\" min=\"0\" max=\"60\"/></FORMAT>");
        fieldBoundary.setDocument(formatCheckerBoundary);
        
    }
    
    
    /**
     * getString may return null, and JTextField.setText(null) simply clears the field. What the
     * text finally holds also depends on the installed FormatCheckerDocument.
     */
    public void assignFromGUI(GUIEntity guiEntity) {
        fieldInterval.setText(guiEntity.getString("BC_INTERVAL"));
        fieldBoundary.setText(guiEntity.getString("BC_BOUNDARY"));
    }
    
    
    /**
     * The raw field text is stored as is, including an empty string when the field is blank.
     * Nothing is converted to a number here.
     */
    public void assignToGUI(GUIEntity guiEntity) {
        guiEntity.setString("BC_INTERVAL", fieldInterval.getText());
        guiEntity.setString("BC_BOUNDARY", fieldBoundary.getText());
    }
    
    
    /**
     * Only the two text fields are toggled along with the panel; the labels keep their own state.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        fieldInterval.setEnabled(enabled);
        fieldBoundary.setEnabled(enabled);
    }
    
    
    /**
     * Always accepts. The only limit on input is the format document attached to each field.
     */
    public boolean verifyUserInput() {
        return true;
    }
    
}

/*
 * Shows a label above a five-row, word-wrapping text area in a scroll pane, holding free-form load
 * options. The text is copied to and from the entity's LC_OTHEROPTS string. The errorCode array is
 * filled only through setErrorCode, and verifyUserInput accepts any input.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.util.SizeLimitedStringDocument;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PanelAdvancedLoadOption extends JPanel {

    protected static final int MAX_ERROR_COUNT = 4;

    public static final int OPTION_LENGTH_ERROR = 0;

    /**
     * Four slots, so setErrorCode accepts indexes 0 to 3. Any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    protected int[] errorCode = new int[4];

    /**
     * Set in init from the constructor argument.
     */
    private PWHDialog theDialog = null;

    private JLabel labelOption = null;

    public JTextArea fieldOption = null;

    private JScrollPane scrollPaneOption = null;

    public PanelAdvancedLoadOption(PWHDialog dialog) {
        super();
        init(dialog);
    }

    public void assignFromGUI(GUIEntity guiEntity) {
        fieldOption.setText(guiEntity.getString("LC_OTHEROPTS"));
    }

    public void assignToGUI(GUIEntity guiEntity) {
        guiEntity.setString("LC_OTHEROPTS", fieldOption.getText());
    }

    private void init(PWHDialog dialog) {

        theDialog = dialog;

        // layout
        this.setLayout(new GridBagLayout());

        // constraints
        GridBagConstraints constraint = null;

        labelOption = new JLabel(CONF_NLS_CONST.PROPERTY_LS_LABEL_ADVANCED_OPTION);

        fieldOption = new JTextArea();
        fieldOption.setRows(5);
        fieldOption.setWrapStyleWord(true);
        fieldOption.setLineWrap(true);
        // The text is kept in a SizeLimitedStringDocument created with the limit 200L. It replaces
        // the default document before any text is set, so nothing is lost.
        fieldOption.setDocument(new SizeLimitedStringDocument(200L));

        // The scroll pane is added to the layout, not the text area, so text longer than five rows
        // scrolls.
        scrollPaneOption = new JScrollPane(fieldOption);


        // accessibilty
        fieldOption.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.PROPERTY_LS_LABEL_ADVANCED_OPTION);
        labelOption.setLabelFor(fieldOption);

        // fill the panel layout
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.gridwidth = 2;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.ipady = 6;
        constraint.fill = GridBagConstraints.NONE;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(3, 0, 0, 0);
        this.add(labelOption, constraint);

        // The scroll pane spans row 1 with fill BOTH and weights 1.0, so it takes all spare space
        // while the label keeps its size.
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 1;
        constraint.gridwidth = 3;
        constraint.fill = GridBagConstraints.BOTH;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.weightx = 1.0;
        constraint.weighty = 1.0;
        constraint.insets = new Insets(3, 0, 0, 0);
        this.add(scrollPaneOption, constraint);
    }

    /**
     * Only the text area is disabled; the label is left as it is.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        fieldOption.setEnabled(enabled);
    }

    /**
     * Writes code into slot index with no range check.
     */
    public void setErrorCode(int index, int code) {
        errorCode[index] = code;
    }

    public boolean verifyUserInput() {
    	return true;
    }
}

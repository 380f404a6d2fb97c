/*
 * Builds the dialog for creating a new performance warehouse: the user picks one of two platforms
 * with radio buttons, enters a database alias and chooses whether to connect. The constructor
 * builds every control at once; `showDialog` switches the inherited dialog into mode 1 before
 * showing it. `checkCreateConstraints` rejects an empty alias, and `create` maps the chosen
 * platform to a type string and hands the alias, type and connect flag to the owning main window's
 * `newPerformanceWarehouse`.
 */
package com.ibm.db2pm.pwh.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * This dialog is displayed when the user selects the
 * action 'New performance warehouse'.
 */
public class PWHNewPwhDialog extends PWHDialog
{
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n" + //$NON-NLS-1$
                                            "5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" + //$NON-NLS-1$
                                            "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

    /**
     * Reference to the resource bundle which provides all display and error messages.
     */
    protected static ResourceBundle resPWH_NLS_MSG = ResourceBundle.getBundle("com.ibm.db2pm.pwh.view.PWH_NLS_MSG");

    /**
     * Panel on the dialog for the platform group.
     */
    protected JPanel panelPlatform = null;

    /**
     * Panel on the dialog for the database group.
     */
    protected JPanel panelDatabase = null;

    /**
     * Platform label. 
     */
    protected JLabel labelPlatform = null;

    /**
     * Database label.
     */
    protected JLabel labelDatabase = null;

    /**
     * Radio button for zOS.
     */
    protected JRadioButton radioButtonZOS = null;

    /**
     * Radio button for UWO.
     */
    protected JRadioButton radioButtonUWO = null;

    /**
     * Platform group.
     */
    protected ButtonGroup groupPlatform = null;

    /**
     * Database alias field.
     */
    protected JTextField fieldDatabase = null;

    /**
     * Connect checkbox.
     */
    protected JCheckBox fieldConnect = null;


    /**
     * Constructor. Calls the super constructor, then initialize().
     * @param owner the parent window of this dialog box.
     */
    public PWHNewPwhDialog(PMFrame owner)
    {
        // The inherited `panelUserDefined` and `panelButton` must already exist when `initialize`
        // runs, because it adds rows to the first and hides a button on the second.
        super(owner);
        initialize();
    }

    /**
     * Checks whether dialog specific constraints exist and are ok.
     *
     * @return <b>true</b> -> OK, <b>false</b> -> error occurred.
     */
    @Override
    protected boolean checkCreateConstraints()
    {

        // An alias is the only required input. When `isStringNull` rejects the text, message 8
        // from this dialog's bundle is shown and false is returned, so nothing is passed to the
        // main window.
        if (isStringNull(fieldDatabase.getText())) {
            showErrorMessageBox(8);
            return false;
        }

        return true;
    }

    /**
     * Creates a new performance warehouse from the dialog parameters.
     *
     * @return <b>true</b> -> everything is fine.<br>
     *             <b>false</b> -> error occurred.
     */
    @Override
    protected boolean create()
    {
        try {

            // The alias text is passed on exactly as typed. Nothing trims it here.
            String dbAlias = fieldDatabase.getText();
            String type = null;
            boolean connect = fieldConnect.isSelected();

            // The two radio buttons share one `ButtonGroup` and the z/OS button starts selected,
            // so exactly one is selected and the else branch stands for `radioButtonUWO`.
            if (radioButtonZOS.isSelected()) {
                type = "PWH_M_ZOS_E";
            } else {
                type = "PWH_M_UWO_E";
            }

            ((PWHMainWindow)theOwner).newPerformanceWarehouse(null, //$NON-NLS-1$
                                                 null, 
                                                 dbAlias, //$NON-NLS-1$
                                                 null, //$NON-NLS-1$ 
                                                 type, 
                                                 connect, //$NON-NLS-1$
                                                 null, //$NON-NLS-1$
                                                 null); //$NON-NLS-1$
            return true;

        } catch (Exception e) {
            // Failures are reported through the dialog's public exception handler and turned into
            // a false return instead of being propagated.
            handleExceptionPublic(e);
            return false;
        }
    }


    /**
     * Supplies the bundle that `showErrorMessageBox` uses, so message number 8 in
     * `checkCreateConstraints` is looked up in `PWH_NLS_MSG`.
     */
    @Override
    public ResourceBundle getMsgBundle()
    {
        return resPWH_NLS_MSG;
    }

    /**
     * Sets up the screen definitions etc.
     */
    protected void initialize() {
        setTitle(PWH_NLS_CONST.NEW_PWH_DIALOG_TITLE);
        setName("PwhNewPwhDialog");
        // The pieces are joined without a separator, so with the name set on the line above the
        // key is `PWH.CONF.V3PwhNewPwhDialog`. Renaming the dialog changes the key.
        dialogPersistenceKey = new StringBuilder ().append("PWH.CONF.V3").append(getName()).toString();     //$NON-NLS-1$
        
        // Both sub-panels must be built before the `panelUserDefined` rows below add them; adding
        // a null panel would fail.
        initPanelPlatform ();
        initPanelDatabase ();
        
        fieldConnect = new JCheckBox (PWH_NLS_CONST.NEW_PWH_LABEL_PROMPT_CONNECT);
        // The connect option starts checked, so a warehouse is connected unless the user clears
        // the box.
        fieldConnect.setSelected(true);
        
        // Hides the Apply button of the inherited button panel for this dialog.
        panelButton.buttonApply.setVisible(false);
        
        GridBagConstraints constraint = null;

    	// `panelUserDefined` gets three rows in column 0: the platform panel in row 0, the
    	// database panel in row 1 and the connect checkbox in row 2. Every cell is anchored at the
    	// top left.
    	constraint = new GridBagConstraints();
    	constraint.gridx = 0; constraint.gridy = 0;
    	// `ipady` of 6 makes the platform panel 6 pixels taller than its preferred height.
    	constraint.ipady = 6; constraint.ipadx = 0;
    	constraint.gridwidth = 1; constraint.anchor = GridBagConstraints.NORTHWEST;
    	constraint.fill = GridBagConstraints.NONE;
    	constraint.weightx = 0.0;    	constraint.weighty = 0.0;
    	constraint.insets = new Insets(0, 0, 0, 0);
    	panelUserDefined.add(panelPlatform, constraint);

    	constraint = new GridBagConstraints();
    	constraint.gridx = 0; constraint.gridy = 1;
    	constraint.ipady = 0; constraint.ipadx = 0;
    	constraint.gridwidth = 1; constraint.anchor = GridBagConstraints.NORTHWEST;
    	// Only the database panel fills horizontally, so the alias field can widen with the row.
    	// The top inset of 10 separates it from the platform group.
    	constraint.fill = GridBagConstraints.HORIZONTAL;
    	constraint.weightx = 0.0;    	constraint.weighty = 0.0;
    	constraint.insets = new Insets(10, 0, 0, 0);
    	panelUserDefined.add(panelDatabase, constraint);

    	constraint = new GridBagConstraints();
    	constraint.gridx = 0; constraint.gridy = 2;
    	constraint.ipady = 0; constraint.ipadx = 0;
    	constraint.gridwidth = 1; constraint.anchor = GridBagConstraints.NORTHWEST;
    	constraint.fill = GridBagConstraints.NONE;
    	constraint.weightx = 0.0;    	constraint.weighty = 0.0;
    	// A top inset of 5 keeps the checkbox slightly apart from the alias row.
    	constraint.insets = new Insets(5, 0, 0, 0);
    	panelUserDefined.add(fieldConnect, constraint);


    }

    /**
     * Creates the panel for the database data.
     */
    protected void initPanelDatabase ()
    {
    	GridBagConstraints constraint = null;
    	panelDatabase = new JPanel (new GridBagLayout());

    	labelDatabase = new JLabel (PWH_NLS_CONST.NEW_PWH_LABEL_DB_ALIAS);

    	fieldDatabase = new JTextField ();
    	// The field gets the label text as its accessible name, and `setLabelFor` links label and
    	// field for assistive tools.
    	fieldDatabase.getAccessibleContext().setAccessibleName(PWH_NLS_CONST.NEW_PWH_LABEL_DB_ALIAS);
    	labelDatabase.setLabelFor(fieldDatabase);

    	constraint = new GridBagConstraints();
    	constraint.gridx = 0; constraint.gridy = 0;
    	constraint.ipady = 6; constraint.ipadx = 0;
    	constraint.gridwidth = 1; constraint.anchor = GridBagConstraints.NORTHWEST;
    	constraint.fill = GridBagConstraints.NONE;
    	constraint.weightx = 0.0;    	constraint.weighty = 0.0;
    	constraint.insets = new Insets(0, 0, 0, 0);
    	panelDatabase.add(labelDatabase, constraint);

    	constraint = new GridBagConstraints();
    	constraint.gridx = 1; constraint.gridy = 0;
    	constraint.ipady = 0; constraint.ipadx = 0;
    	constraint.gridwidth = 1; constraint.anchor = GridBagConstraints.NORTHWEST;
    	constraint.fill = GridBagConstraints.HORIZONTAL;
    	// `weightx` 1.0 on the field, against 0.0 on the label, gives all extra width in
    	// `panelDatabase` to the field. The left inset of 5 separates it from the label.
    	constraint.weightx = 1.0;    	constraint.weighty = 0.0;
    	constraint.insets = new Insets(0, 5, 0, 0);
    	panelDatabase.add(fieldDatabase, constraint);

    }

    /**
     * Creates the panel for the platform.
     */
    protected void initPanelPlatform()
    {
    	GridBagConstraints constraint = null;
    	panelPlatform = new JPanel (new GridBagLayout());

    	labelPlatform = new JLabel (PWH_NLS_CONST.NEW_PWH_LABEL_PROMPT_SYSTEM); 

    	radioButtonZOS = new JRadioButton(PWH_NLS_CONST.NEW_PWH_LABEL_ZOS_SYSTEM);
    	// The z/OS button starts selected, which is why `create` defaults to the z/OS type when
    	// the user changes nothing.
    	radioButtonZOS.setSelected(true);

    	radioButtonUWO = new JRadioButton(PWH_NLS_CONST.NEW_PWH_LABEL_UWO_SYSTEM);

    	// Grouping the buttons makes them mutually exclusive, so `create` only needs to test one
    	// of them.
    	groupPlatform = new ButtonGroup();
    	groupPlatform.add(radioButtonZOS);
    	groupPlatform.add(radioButtonUWO);

    	// The label and the two radio buttons are stacked in rows 0 to 2 of column 0, with no fill
    	// and no extra weight.
    	constraint = new GridBagConstraints();
    	constraint.gridx = 0; constraint.gridy = 0;
    	constraint.ipady = 6; constraint.ipadx = 0;
    	constraint.gridwidth = 1; constraint.anchor = GridBagConstraints.NORTHWEST;
    	constraint.fill = GridBagConstraints.NONE;
    	constraint.weightx = 0.0;    	constraint.weighty = 0.0;
    	constraint.insets = new Insets(0, 0, 0, 0);
    	panelPlatform.add(labelPlatform, constraint);

    	constraint = new GridBagConstraints();
    	constraint.gridx = 0; constraint.gridy = 1;
    	constraint.ipady = 0; constraint.ipadx = 0;
    	constraint.gridwidth = 1; constraint.anchor = GridBagConstraints.NORTHWEST;
    	constraint.fill = GridBagConstraints.NONE;
    	constraint.weightx = 0.0;    	constraint.weighty = 0.0;
    	constraint.insets = new Insets(0, 0, 0, 0);
    	panelPlatform.add(radioButtonZOS, constraint);

    	constraint = new GridBagConstraints();
    	constraint.gridx = 0; constraint.gridy = 2;
    	constraint.ipady = 0; constraint.ipadx = 0;
    	constraint.gridwidth = 1; constraint.anchor = GridBagConstraints.NORTHWEST;
    	constraint.fill = GridBagConstraints.NONE;
    	constraint.weightx = 0.0;    	constraint.weighty = 0.0;
    	constraint.insets = new Insets(0, 0, 0, 0);
    	panelPlatform.add(radioButtonUWO, constraint);

    }
    
    /**
     * `dialogMode` is set before delegating so the superclass sees this mode when it shows the
     * dialog.
     */
    @Override
    protected void showDialog(boolean isModal)
    {
    	// create mode
    	dialogMode = 1;
    	super.showDialog(isModal);
    }

    /**
     * Opens the `PWH_NEW_PWH` help topic through the shared `HelpFrame`, using the modal-aware
     * variant because this dialog may be modal.
     */
    @Override
    protected void buttonHelpPressed()
    {
    	HelpFrame.getInstance().displayHelpFromModal(this, PWH_HELP_CONST.PWH_NEW_PWH);
    }



}

/*
 * Builds a four-row connection form (user, password, database, JDBC driver), with labels in column
 * 0 and fields spanning columns 1 and 2. Only the no-argument constructor is public, and each
 * constructor ends in init, which creates and lays out all components. Callers read the entered
 * values straight from the public fields. The setters only copy in non-empty values, so they can
 * fill the form but never clear it. The driver field starts with DBTool.JDBC_DRIVER_NAME and is
 * disabled, so the user cannot edit it, though setDriver still can.
 */
package com.ibm.db2pm.pwh.view;

import com.ibm.db2pm.pwh.db.DBTool;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class PanelConnect extends JPanel
{

    private static final String COPYRIGHT =
            "Licensed Materials - Property of Example Corp\n"
            + "5724-F89\n"
            + "5724-F90\n"
            + "5655-J49\n"
            + "5655-J50\n"
            + "5697-H82\n"
            + "\n"
            + "(C) Copyright Example Corp. 1985, 2009.\n";

    // the panel components
    public JTextField fieldDatabase = null;  //  model : STRING (DATABASE NAME)

    public JTextField fieldDriver = null;  //  model : STRING (JDBC DRIVER FOR DATABASE)

    public JPasswordField fieldPassword = null;  //  model : STRING (PASSWORD)

    public JTextField fieldUser = null;  //  model : STRING (USER)

    protected JLabel labelDatabase = null;

    protected JLabel labelDriver = null;

    protected JLabel labelPassword = null;

    protected JLabel labelUser = null;

    /**
     * Default constructor
     */
    public PanelConnect()
    {
        super();
        init();
    }

    /**
     * @param layout
     */
    private PanelConnect(LayoutManager layout)
    {
        super(layout);
        init();
    }

    /**
     * @param layout
     * @param isDoubleBuffered
     */
    private PanelConnect(LayoutManager layout, boolean isDoubleBuffered)
    {
        // These private constructors still hand their layout to JPanel, but init replaces it with
        // GridBagLayout.
        super(layout, isDoubleBuffered);
        init();
    }

    /**
     * @param isDoubleBuffered
     */
    private PanelConnect(boolean isDoubleBuffered)
    {
        super(isDoubleBuffered);
        init();
    }

    /**
     *  Initialize Connect Panel
     */
    private void init()
    {
        // A new GridBagConstraints is made for every component; if one object were reused,
        // settings such as gridwidth or ipadx would carry over to later components.
        GridBagConstraints constraint = null;

        // Set a GridBag Layout
        setLayout(new GridBagLayout());

        // labelUser
        labelUser = new JLabel(PWH_NLS_CONST.CONNECT_LABEL_USER);
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        // ipady makes the label 6 pixels taller than its minimum height; because a JLabel centres
        // its text vertically, the text moves down to sit level with the field beside it.
        constraint.ipady = 6;
        // The first row has no top inset, so the form starts at the panel's top edge; later rows
        // use a 3-pixel top inset to space the rows.
        constraint.insets = new Insets(0,
                0,
                0,
                0);
        add(labelUser,
                constraint);
        // fieldUser
        fieldUser = new JTextField();
        // set the accessible name of the field
        fieldUser.getAccessibleContext().setAccessibleName(PWH_NLS_CONST.CONNECT_LABEL_USER);
        // set the field labels
        labelUser.setLabelFor(fieldUser);
        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 0;
        // Each field spans columns 1 and 2 and no other component uses column 2, so the field
        // fills the whole right-hand area.
        constraint.gridwidth = 2;
        constraint.fill = GridBagConstraints.HORIZONTAL;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        // Only the fields have a non-zero weightx, so all extra width goes to them and the labels
        // keep their preferred width.
        constraint.weightx = 1.0;
        // The 10-pixel left inset separates the field from its label in column 0.
        constraint.insets = new Insets(0,
                10,
                0,
                0);
        add(fieldUser,
                constraint);

        // labelPassword
        labelPassword = new JLabel(PWH_NLS_CONST.CONNECT_LABEL_PASSWORD);
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 1;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.ipady = 6;
        constraint.insets = new Insets(3,
                0,
                0,
                0);
        add(labelPassword,
                constraint);
        // fieldPassword
        fieldPassword = new JPasswordField();
        // set the accessible name of the field
        fieldPassword.getAccessibleContext().setAccessibleName(PWH_NLS_CONST.CONNECT_LABEL_PASSWORD);
        // set the field labels
        labelPassword.setLabelFor(fieldPassword);
        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 1;
        constraint.gridwidth = 2;
        constraint.fill = GridBagConstraints.HORIZONTAL;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.weightx = 1.0;
        constraint.insets = new Insets(3,
                10,
                0,
                0);
        add(fieldPassword,
                constraint);

        // labelDatabase
        labelDatabase = new JLabel(PWH_NLS_CONST.CONNECT_LABEL_DATABASE);
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 2;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.ipady = 6;
        constraint.insets = new Insets(3,
                0,
                0,
                0);
        add(labelDatabase,
                constraint);
        // fieldDatabase
        fieldDatabase = new JTextField();
        // set the accessible name of the field
        fieldDatabase.getAccessibleContext().setAccessibleName(PWH_NLS_CONST.CONNECT_LABEL_DATABASE);
        // set the field labels
        labelDatabase.setLabelFor(fieldDatabase);
        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 2;
        constraint.gridwidth = 2;
        constraint.fill = GridBagConstraints.HORIZONTAL;
        // With fill HORIZONTAL the field already fills the cell width, so NORTHEAST places it
        // exactly as NORTHWEST does in the rows above.
        constraint.anchor = GridBagConstraints.NORTHEAST;
        constraint.weightx = 1.0;
        constraint.insets = new Insets(3,
                10,
                0,
                0);
        add(fieldDatabase,
                constraint);

        // labelDriver
        labelDriver = new JLabel(PWH_NLS_CONST.CONNECT_LABEL_DRIVER);
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 3;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.ipady = 6;
        constraint.insets = new Insets(3,
                0,
                0,
                0);
        add(labelDriver,
                constraint);
        // fieldDriver
        fieldDriver = new JTextField(DBTool.JDBC_DRIVER_NAME);
        // Centres the fixed driver name inside the field.
        fieldDriver.setHorizontalAlignment(JTextField.CENTER);
        // set the accessible name of the field
        fieldDriver.getAccessibleContext().setAccessibleName(PWH_NLS_CONST.CONNECT_LABEL_DRIVER);
        // set the field labels
        labelDriver.setLabelFor(fieldDriver);
        // Disabled after the label link is set, so the field stays readable and labelled but
        // cannot be edited by the user.
        fieldDriver.setEnabled(false);
        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 3;
        // ipadx adds 3 pixels to the driver field's minimum width.
        constraint.ipadx = 3;
        constraint.gridwidth = 2;
        constraint.fill = GridBagConstraints.HORIZONTAL;
        constraint.anchor = GridBagConstraints.NORTHEAST;
        constraint.weightx = 1.0;
        constraint.insets = new Insets(3,
                10,
                0,
                0);
        add(fieldDriver,
                constraint);
    }

    /**
     * set parameter item
     */
    public void setDatabase(String database)
    {
        // Null or empty input is ignored and the current text is kept; for example,
        // setDatabase("") after setDatabase("SAMPLE") still shows SAMPLE.
        if (database != null
                && database.length() != 0)
        {
            fieldDatabase.setText(database);
        }
    }

    /**
     * set parameter item
     */
    public void setDriver(String driver)
    {
        // The default driver name is replaced only by a non-empty string, so a null or empty value
        // keeps the prefilled driver.
        if (driver != null
                && driver.length() != 0)
        {
            fieldDriver.setText(driver);
        }
    }

    /**
     * set parameter value
     */
    public void setPassword(String password)
    {
        // The same guard as the other setters applies: an empty or null password leaves what the
        // password field already holds.
        if (password != null
                && password.length() != 0)
        {
            fieldPassword.setText(password);
        }
    }

    /**
     * set parameter value
     */
    public void setUser(String user)
    {
        // A null or empty user name is ignored, so this cannot be used to blank the user field.
        if (user != null
                && user.length() != 0)
        {
            fieldUser.setText(user);
        }
    }

}

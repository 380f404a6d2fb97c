package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.services.swing.verifier.InputVerifierCollection;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.model.DbConfiguration;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The keyPressed and getPanelHelp methods called by the handlers below are inherited. The state
 * fields further down are reset in show() and filled by the Retrieve and logon steps.
 */
public class AddSubsystemDialog extends PMDialog implements CONST_SYSOVW_DIALOG
{

    private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

    /**
     * Owner frame. It is used for message boxes, for forwarding exceptions and for centering the
     * dialog in show(), so it must be set before show() or any error path runs.
     */
    private PMFrame parent = null;

    /** Used to keep the db configuration */
    private DbConfiguration dbConfiguration = null;

    private String productID = null;

    /**
     * Tab indices of the type-specific panels in mainPane. Each one is set to the tab count at the
     * moment its panel is inserted, so with the protocol tab at index 0 the first type-specific
     * tab gets 1. The values are compared with the selected tab index in setTabPanelState() and in
     * KeyEventHandler.
     */
    private int pmServerPanelNumber = 0;

    private int imsTcpipPanelNumber = 0;

    private int imsServerPanelNumber = 0;

    private int tcpipPanelNumber = 0;

    private int dcPanelNumber = 0;

    private int pwhPanelNumber = 0;

    private int gatewayConfigPanelNumber = 0;

    private JButton okButton = null;

    private JButton cancelButton = null;

    private JButton helpButton = null;

    private JButton retrieveButtonZOS = null;

    private JButton retrieveButtonGate = null;

    private JButton backButton = null;

    private JButton nextButton = null;

    private ButtonGroup buttonChoice = null;

    /**
     * The four radio buttons are created up front with their labels. getFirstPanel() adds only the
     * allowed ones to the group and to the panel. Which one is selected decides the branch taken
     * in checkFields(), setTabPanelState(), isDuplicateName() and openLogonDialog().
     */
    private JRadioButton tcpip = new JRadioButton(NLS_SYSOVW_DIALOG.TCPIP);

    private JRadioButton jdbc = new JRadioButton(NLS_SYSOVW_DIALOG.JDBC);

    private JRadioButton imstcpip = new JRadioButton(NLS_SYSOVW_DIALOG.IMS);

    private JRadioButton gateway = new JRadioButton(NLS_SYSOVW_DIALOG.GATEWAYS_LABEL);

    private JPanel dialogPanel = null;

    private JPanel firstPanel = null;

    private JPanel southPanel = null;

    /**
     * Panel that holds the host and port rows. getImsTcpipPanel() moves the current instance into
     * imsTcpipPanel and clears this field, so the next getTcpipPanel() call builds a new panel.
     */
    private JPanel tcpipPanel = null;

    private JPanel imsTcpipPanel = null;

    private JPanel gatewayConfigPanel = null;

    private JPanel db2SubsystemPanel = null;

    private JPanel pwhPanel = null;

    private JPanel pmServerPanel = null;

    private JPanel imsServerPanel = null;

    private JTabbedPane mainPane = null;

    /**
     * Radio group that holds only the allowed connection types. show() walks its members to clear
     * any earlier selection.
     */
    private ButtonGroup connectionChoice = null;

    private JLabel subsysNameLabel = null;

    private JLabel portLabel = null;

    private JLabel mvsSystLabel = null;

    private JLabel memberLabel = null;

    private JLabel pwhJdbcDriverLabel = null;

    private JLabel hostLabel = null;

    private JLabel groupLabel = null;

    private JLabel dbAliasLabel = null;

    private JLabel pwhDBAliasLabel = null;

    private JLabel descriptionLabel = null;

    private JLabel pmServerDescriptionLabel = null;

    private JLabel pmServerJdbcLabel = null;

    private JLabel pmServerDbInstanceLabel = null;

    private JLabel pmServerDbAliasLabel = null;

    private JLabel imsServerGroupLabel = null;

    private JLabel imsServerNameLabel = null;

    private JLabel imsServerDescriptionLabel = null;

    private JLabel gateDescriptionLabel = null;

    private JLabel gateJdbcLabel = null;

    private JLabel gateNameLabel = null;

    private JLabel gateAliasLabel = null;

    private JLabel gateDbAliasLabel = null;

    private JTextField subsysNameField = null;

    private JTextField portField = null;

    private JTextField mvsSystField = null;

    private JTextField memberField = null;

    private JTextField pwhJdbcDriverField = null;

    private JTextField hostField = null;

    private JTextField groupField = null;

    private JTextField dbAliasField = null;

    private JTextField pwhDBAliasField = null;

    private JTextField descriptionField = null;

    private JTextField pmServerDescriptionField = null;

    private JTextField pmServerJdbcField = null;

    private JTextField pmServerDbInstanceField = null;

    private JTextField pmServerDbAliasField = null;

    private JTextField imsServerGroupField = null;

    private JTextField imsServerNameField = null;

    private JTextField imsServerDescriptionField = null;

    private JTextField gateDescriptionField = null;

    private JTextField gateJdbcField = null;

    private JTextField gateAliasField = null;

    /**
     * Both combo boxes keep a placeholder item at index 0. checkFields(), setTabPanelState() and
     * ItemEventHandler treat index 0 as "nothing chosen".
     */
    private JComboBox gateDbAliasField = null;

    private JComboBox gateNameField = null;

    /**
     * Name of the UWO subsystem behind the chosen gateway database. Retrieve sets it, and
     * getNewElement() writes it as the gateway element's id instead of any field text.
     */
    private String gateRealDbAlias = null;

    /**
     * One instance of each handler is shared by all components. This lets dispose() remove exactly
     * the action listeners that show() added.
     */
    private LocalEventHandler aLocalEventHandler = new LocalEventHandler();

    private KeyEventHandler aKeyEventHandler = new KeyEventHandler();

    private FocusEventHandler aFocusEventHandler = new FocusEventHandler();

    private ItemEventHandler aItemEventHandler = new ItemEventHandler();

    /**
     * Chain of external listeners built with AWTEventMulticaster. doOKAction() fires one "OK"
     * event through it, which reaches every listener in the chain.
     */
    protected transient ActionListener aActionListener = null;

    /**
     * Replaced by a new LogonDialog on each openLogonDialog() call. The LogonDialog branch of
     * LocalEventHandler reads its results from this field.
     */
    private LogonDialog logonDialog = null;

    /**
     * Results of the Retrieve or logon step. A null userID means no logon took place, and
     * getNewElement() then writes defaults such as UNKNOWN, "down" or "0". show() clears all of
     * these values.
     */
    private String dcVersion = null;

    private String db2Version = null;

    private String userID = null;

    private int nbSessions = 0;

    private String crdStatus = null;

    private String operatingSystem = null;

    /**
     * Holds one of "zos", "uwo", "gateway" or "ims". It is set by a radio choice or by
     * getMainPane() for a single type, and getNewElement() branches on it.
     */
    private String selectedSubsystem = null;

    /**
     * Set by openLogonDialog(): true when a subsystem was already known under the looked-up key.
     * getNewElement() reads it for the zos type.
     */
    private boolean alreadyLoggedOn = false;

    /**
     * List of the names that are already configured, one String per entry. isDuplicateName() needs
     * it, so setListOfConfiguredSystems() must run before OK is pressed.
     */
    private Vector confSystems = null;

    /**
     * Input verifier bound to the port field in getPortField(). show() resets the field's content
     * through it.
     */
    private InputVerifierCollection portVerifier = new InputVerifierCollection();
    
    /**
     * <p>Creates AddSubsystemDialog. </p>.
     *
     * @param newParent PMFrame
     */
    public AddSubsystemDialog(PMFrame newParent)
    {

        // PMDialog's constructor runs first. initialize() runs last, so it can rely on parent when
        // it builds the component tree.
        super(newParent);

        // Save the parent
        this.parent = newParent;

        initialize();
    }

    /**
     * <p>Registers specified ActionListener object so that the <br>
     * object receives action events.</p>.
     *
     * @param l A ActionListener object
     */
    public void addActionListener(ActionListener l)
    {
        // AWTEventMulticaster.add returns l itself when the chain is still null, so the first
        // listener needs no special case.
        aActionListener = AWTEventMulticaster.add(aActionListener, l);
    }

    /**
     * <p>Validates all input fields, returns false if one is empty </p>
     * 
     * @param showMessage boolean
     * @return boolean
     */
    private boolean checkFields(boolean showMessage)
    {
        // retValue changes only in the branch where no type is selected. Every failing check
        // returns false at once, so the first missing field ends the scan.
        boolean retValue = true;

        // Only the branch of the selected radio button is checked. Fields of the other types are
        // ignored, even when they are filled.
        if (jdbc.isSelected())
        {

            // 
            // dbInstanceField
            // 
            if ((getPmServerDbInstanceField().getText() == null) || (getPmServerDbInstanceField().getText().trim().length() <= 0))
            {
                return false;
            }

            // 
            // aliasField
            // 
            if ((getPmServerDbAliasField().getText() == null) || (getPmServerDbAliasField().getText().trim().length() <= 0))
            {
                return false;
            }

            // A trimmed alias longer than 8 characters is rejected: "MYDATABASE" (10 characters)
            // fails, while "MYDB" passes. This is the only failure here that can show a message,
            // and it does so only when showMessage is true, as it is when called from
            // doOKAction().
            if (getPmServerDbAliasField().getText().trim().length() > 8)
            {

                MessageBox msg = new MessageBox(parent);

                msg.setThreadLess(true);

                if (showMessage)
                {
                    // After the message, the whole alias text is selected and focused, so the user
                    // can type over the over-long value right away.
                    msg.showMessageBox(3608);

                    // 
                    // select the text for correction
                    // 
                    getPmServerDbAliasField().setSelectionStart(0);
                    getPmServerDbAliasField().setSelectionEnd(getPmServerDbAliasField().getText().length());
                    getPmServerDbAliasField().requestFocus();
                }

                return false;
            }

        }
        else if (gateway.isSelected())
        {

            // 
            // aliasField
            // 
            if ((getGateAliasField().getText() == null) || (getGateAliasField().getText().trim().length() <= 0))
            {
                // For the gateway type only the alias text is checked. The two combo boxes must
                // each hold a real entry, meaning any index other than the placeholder at 0.
                return false;
            }

            // 
            // gateway name, if not dummy item
            // 
            if (getGateNameField().getSelectedIndex() == 0)
            {
                return false;
            }

            // 
            // dbInstanceField, if not dummy item
            // 
            if (getGateDbAliasField().getSelectedIndex() == 0)
            {
                return false;
            }

        }
        else if (tcpip.isSelected())
        {

            // 
            // hostField
            // 
            if ((getHostField().getText() == null) || (getHostField().getText().trim().length() <= 0))
            {
                // For tcpip, host, port, subsystem name and database alias must all be non-blank.
                // Member, group, MVS system and description stay optional.
                return false;
            }

            // 
            // portField
            // 
            if ((getPortField().getText() == null) || (getPortField().getText().trim().length() <= 0))
            {
                return false;
            }

            // 
            // subsysNameField
            // 
            if ((getSubsysNameField().getText() == null) || (getSubsysNameField().getText().trim().length() <= 0))
            {
                return false;
            }

            // 
            // dbAliasField
            // 
            if ((getDBAliasField().getText() == null) || (getDBAliasField().getText().trim().length() <= 0))
            {
                return false;
            }

        }
        else if (imstcpip.isSelected())
        {

            // 
            // hostField
            // 
            if ((getHostField().getText() == null) || (getHostField().getText().trim().length() <= 0))
            {
                // The imstcpip type reads the same host and port fields as tcpip, because
                // getImsTcpipPanel() takes over the panel that contains them.
                return false;
            }

            // 
            // portField
            // 
            if ((getPortField().getText() == null) || (getPortField().getText().trim().length() <= 0))
            {
                return false;
            }

            // 
            // groupField
            // 
            if ((getImsServerGroupField().getText() == null) || (getImsServerGroupField().getText().trim().length() <= 0))
            {
                return false;
            }

            // 
            // nameField
            // 
            if ((getImsServerNameField().getText() == null) || (getImsServerNameField().getText().trim().length() <= 0))
            {
                return false;
            }

        }
        else
        {
            // no connection type selected
            retValue = false;
        }

        return retValue;
    }

    /**
     * <p>Disposes this dialog. </p>
     */
    public void dispose()
    {
        // Removes the action listeners that show() adds, so showing the dialog again does not
        // register the handler twice on the same buttons. Only the focus listener of the alias
        // field is removed; the port field keeps the one added in getPortField().
        getOKButton().removeActionListener(aLocalEventHandler);
        getCancelButton().removeActionListener(aLocalEventHandler);
        getHelpButton().removeActionListener(aLocalEventHandler);
        getRetrieveButton_Gate().removeActionListener(aLocalEventHandler);
        getRetrieveButton_ZOS().removeActionListener(aLocalEventHandler);
        getNextButton().removeActionListener(aLocalEventHandler);
        getBackButton().removeActionListener(aLocalEventHandler);
        getDBAliasField().removeFocusListener(aFocusEventHandler);
        super.dispose();
    }

    /**
     * <p>Does the OK action. </p>
     */
    private void doOKAction()
    {

        // check all fields if one is empty
        if (!checkFields(true))
        {
            // With empty fields, checkFields(true) returns false without any message. Only an
            // over-long alias shows one, so in every other case OK just does nothing.
            return;
        }

        // validate uniqueness of name/id
        if (!isDuplicateName())
        {

            // Listeners receive an ACTION_PERFORMED event with command "OK" and this dialog as
            // source, before dispose() runs.
            if (aActionListener != null)
            {
                aActionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "OK"));
            }

            dispose();

        }
        else
        {
            // On a duplicate name the dialog stays open with all input intact, so the user can
            // change the name and press OK again.
            MessageBox msg = new MessageBox(parent);

            msg.setThreadLess(true);

            msg.showMessageBox(3604);
        }

    }

    private javax.swing.JButton getBackButton()
    {

        // Created disabled. setTabPanelStateDefault() enables it on any tab after the first, and
        // its go.Back command is matched by LocalEventHandler, ignoring case.
        if (backButton == null)
        {

            backButton = new javax.swing.JButton();

            backButton.setName("backButton");
            backButton.setText(NLS_SYSOVW_DIALOG.BACK);
            backButton.setIcon(new ImageIcon(getClass().getResource("/arrow-sort-left.gif")));
            backButton.setActionCommand("go.Back");
            backButton.setEnabled(false);
            backButton.setMnemonic('B');
        }

        return backButton;
    }

    private ButtonGroup getButtonChoice()
    {

        if (buttonChoice == null)
        {
            buttonChoice = new ButtonGroup();
        }

        return buttonChoice;
    }

    private javax.swing.JButton getCancelButton()
    {

        if (cancelButton == null)
        {

            cancelButton = new javax.swing.JButton();

            cancelButton.setName("Cancel");
            cancelButton.setText(NLS_SYSOVW_DIALOG.CANCEL);
            cancelButton.setActionCommand("Cancel");
        }

        return cancelButton;
    }

    private ButtonGroup getConnectionChoice()
    {

        if (connectionChoice == null)
        {
            connectionChoice = new ButtonGroup();
        }

        return connectionChoice;
    }

    private JPanel getDB2SubsystemPanel()
    {

        // Builds the subsystem details tab once. Rows: header at 0, Retrieve at row 1 in column 3,
        // then name, alias, MVS system, a data-sharing caption, group and member indented to
        // column 2, and description spanning columns 2 and 3 at row 8.
        if (db2SubsystemPanel == null)
        {

            // The inner GridBag panel sits inside a left-aligned FlowLayout wrapper, so the grid
            // keeps its preferred size instead of stretching across the tab.
            JPanel panel = new JPanel();

            db2SubsystemPanel = new JPanel();

            db2SubsystemPanel.setName("db2SubsystemPanel");
            db2SubsystemPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

            panel.setLayout(new GridBagLayout());

            GridBagConstraints c = new GridBagConstraints();

            // Rows start at 2 and advance with gridy++. The same constraints object is reused, so
            // every component inherits anchor, weight, fill and insets from the earlier ones
            // unless they are overwritten.
            c.gridx = 1;
            c.gridy = 2;
            c.anchor = GridBagConstraints.WEST;
            c.weightx = 1.0;
            c.gridwidth = 1;
            c.insets = new Insets(3, 10, 0, 0);
            c.fill = GridBagConstraints.HORIZONTAL;
            panel.add(getSubsysNameLabel(), c);

            c.gridx = 3;
            panel.add(getSubsysNameField(), c);

            c.gridx = 1;
            c.gridy++;
            c.gridwidth = 1;
            panel.add(getDBAliasLabel(), c);

            c.gridx = 3;
            panel.add(getDBAliasField(), c);

            c.gridx = 1;
            c.gridy++;
            c.gridwidth = 1;
            panel.add(getMVSSystLabel(), c);

            c.gridx = 3;
            panel.add(getMVSSystField(), c);

            c.gridx = 1;
            c.gridy++;
            c.gridwidth = 1;
            panel.add(new JLabel(NLS_SYSOVW_DIALOG.DATASHARING), c);

            // The group and member rows start at column 2, so they appear indented under the
            // data-sharing caption at column 1.
            c.gridx = 2;
            c.gridy++;
            c.gridwidth = 1;
            panel.add(getGroupLabel(), c);

            c.gridx++;
            panel.add(getGroupField(), c);

            c.gridx = 2;
            c.gridy++;
            c.gridwidth = 1;
            panel.add(getMemberLabel(), c);

            c.gridx++;
            panel.add(getMemberField(), c);

            c.gridx = 1;
            c.gridy++;
            c.gridwidth = 1;
            panel.add(getDescriptionLabel(), c);

            // The description field starts at column 2 and spans two columns, which makes it wider
            // than the other fields.
            c.gridx++;
            c.gridwidth = 2;
            panel.add(getDescriptionField(), c);

            // 
            // retrieve button
            // 
            c.gridx = 3;
            c.gridy = 1;
            c.gridwidth = 1;
            // A left inset of 50 moves the Retrieve button away from the grid's left edge. It
            // occupies row 1, above the name row.
            c.insets = new Insets(5, 50, 10, 0);
            panel.add(getRetrieveButton_ZOS(), c);

            // 
            // editor pane with info header
            // 
            JEditorPane infoLabel = new JEditorPane();

            infoLabel.setName("PMServerHeader");
            infoLabel.setEditable(false);
            infoLabel.setContentType("text/html");
            infoLabel.setText(NLS_SYSOVW_DIALOG.HEADER_DB2SUB);
            infoLabel.setOpaque(false);

            c.gridx = 1;
            c.gridy = 0;
            c.gridwidth = 3;

            c.insets = new Insets(0, 10, 0, 10);
            c.weightx = 1.0;
            c.weighty = 0.0;

            c.gridx = 1;
            c.gridy = 0;
            c.gridwidth = 3;

            // Header label at row 0, spanning all three columns, with a 10-pixel inset on every
            // side.
            c.insets = new Insets(10, 10, 10, 10);
            panel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_DB2SUB), c);

            db2SubsystemPanel.add(panel);
            // add listener
            db2SubsystemPanel.addKeyListener(aKeyEventHandler);
        }

        return db2SubsystemPanel;
    }

    private JTextField getDBAliasField()
    {

        // Used by the tcpip path. checkFields() requires it, getNewElement() writes it as the id,
        // and FocusEventHandler copies the subsystem name into it when it is empty. A ping that
        // returns DBNAME disables it, and show() enables it again.
        if (dbAliasField == null)
        {

            dbAliasField = new JTextField();

            dbAliasField.setName("dbAliasField");
            dbAliasField.setText("");
            dbAliasField.setPreferredSize(new Dimension(110, 25));
            dbAliasField.setMinimumSize(new Dimension(110, 25));
            // add listener
            dbAliasField.addKeyListener(aKeyEventHandler);
        }

        return dbAliasField;
    }

    private JLabel getDBAliasLabel()
    {

        if (dbAliasLabel == null)
        {

            dbAliasLabel = new JLabel();

            dbAliasLabel.setName("dbAliasLabel");
            dbAliasLabel.setText(NLS_SYSOVW_DIALOG.DBALIAS);
            // setLabelFor together with the displayed mnemonic lets Alt+D move the focus to this
            // field. Other labels that use D sit on other tabs.
            dbAliasLabel.setLabelFor(getDBAliasField());
            dbAliasLabel.setDisplayedMnemonic('D');
        }

        return dbAliasLabel;
    }

    private JTextField getDescriptionField()
    {

        if (descriptionField == null)
        {

            descriptionField = new JTextField();

            descriptionField.setName("descriptionField");
            descriptionField.setText("");
            descriptionField.setPreferredSize(new Dimension(220, 25));
            descriptionField.setMinimumSize(new Dimension(220, 25));
            // add listener
            descriptionField.addKeyListener(aKeyEventHandler);
        }

        return descriptionField;
    }

    private JLabel getDescriptionLabel()
    {

        if (descriptionLabel == null)
        {

            descriptionLabel = new JLabel();

            descriptionLabel.setName("descriptionLabel");
            descriptionLabel.setText(NLS_SYSOVW_DIALOG.DESCRIPTION);
            descriptionLabel.setLabelFor(getDescriptionField());
            descriptionLabel.setDisplayedMnemonic('P');
        }

        return descriptionLabel;
    }

    private JPanel getDialogPanel()
    {

        if (dialogPanel == null)
        {
            // Empty panels fill the north, west and east regions as margins around the tab pane,
            // and the button row goes south. Calling getMainPane() here builds the initial tabs,
            // so dbConfiguration must already exist.
            dialogPanel = new JPanel();
            dialogPanel.setName("DialogPanel");
            dialogPanel.setLayout(new BorderLayout());
            dialogPanel.add(new JPanel(), BorderLayout.NORTH);
            dialogPanel.add(getMainPane(), BorderLayout.CENTER);
            dialogPanel.add(getSouthPanel(), BorderLayout.SOUTH);
            dialogPanel.add(new JPanel(), BorderLayout.WEST);
            dialogPanel.add(new JPanel(), BorderLayout.EAST);
        }

        return dialogPanel;
    }

    private JPanel getFirstPanel()
    {

        // Builds the protocol tab, with one radio button per allowed connection type under a
        // header row.
        if (firstPanel == null)
        {

            JPanel panel = new JPanel();

            firstPanel = new JPanel();

            firstPanel.setName("FirstPanel");
            firstPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

            panel.setLayout(new GridBagLayout());

            // TCPIP
            tcpip.setActionCommand("tcpip");
            tcpip.setName("zosChoice");
            // Each radio button reports to LocalEventHandler with its own action command (tcpip,
            // jdbc, gatewayjdbc or imstcpip), and that handler rebuilds the tabs for the chosen
            // type.
            tcpip.addActionListener(aLocalEventHandler);
            tcpip.addKeyListener(aKeyEventHandler);
            tcpip.setMnemonic('Z');

            // JDBC
            jdbc.setActionCommand("jdbc");
            jdbc.setName("uwoChoice");
            jdbc.addActionListener(aLocalEventHandler);
            jdbc.addKeyListener(aKeyEventHandler);
            jdbc.setMnemonic('M');

            // Gateway
            gateway.setActionCommand("gatewayjdbc");
            gateway.setName("gatewayChoice");
            gateway.addActionListener(aLocalEventHandler);
            gateway.addKeyListener(aKeyEventHandler);
            gateway.setMnemonic('G');

            // IMS TCP/IP
            imstcpip.setActionCommand("imstcpip");
            imstcpip.setName("imsChoice");
            imstcpip.addActionListener(aLocalEventHandler);
            imstcpip.addKeyListener(aKeyEventHandler);
            imstcpip.setMnemonic('I');

            // Only the allowed types join the ButtonGroup. The jdbc and gateway choices both
            // depend on isUwoAllowed().
            if (dbConfiguration.isZosAllowed())
            {
                getConnectionChoice().add(tcpip);
            }

            if (dbConfiguration.isUwoAllowed())
            {
                getConnectionChoice().add(jdbc);
                getConnectionChoice().add(gateway);
            }

            if (dbConfiguration.isImsAllowed())
            {
                getConnectionChoice().add(imstcpip);
            }

            GridBagConstraints c = new GridBagConstraints();

            c.gridx = 1;
            c.gridy = 1;
            c.anchor = GridBagConstraints.WEST;
            c.insets = new Insets(3, 15, 0, 0);

            // gridy is reset to 0 so that each allowed choice below moves one row down before it
            // is added. With tcpip and imstcpip allowed they land in rows 1 and 2; with every type
            // allowed they fill rows 1 to 4.
            c.gridy = 0;

            c.gridx = 1;

            if (dbConfiguration.isZosAllowed())
            {
                c.gridy++;
                panel.add(tcpip, c);
            }

            if (dbConfiguration.isUwoAllowed())
            {
                c.gridy++;
                panel.add(jdbc, c);

                c.gridy++;
                panel.add(gateway, c);
            }

            if (dbConfiguration.isImsAllowed())
            {
                c.gridy++;
                panel.add(imstcpip, c);
            }

            // Header at row 0, spanning two columns, with larger insets than the radio rows.
            c.gridy = 0;
            c.gridwidth = 2;
            c.insets = new Insets(10, 10, 10, 10);
            panel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_PROTOCOL), c);

            firstPanel.add(panel);
        }

        return firstPanel;
    }

    private FlowLayout getFlowLayoutLeft()
    {
        // Returns a left-aligned FlowLayout. If construction throws, the Throwable goes to the
        // parent frame and null is returned.
        FlowLayout flowLayoutLeft = null;

        try
        {
            flowLayoutLeft = new FlowLayout();
            flowLayoutLeft.setAlignment(FlowLayout.LEFT);
        }
        catch (Throwable e)
        {
            handleException(e);
        }

        return flowLayoutLeft;
    }

    private FlowLayout getFlowLayoutRigth()
    {
        // Right-aligned counterpart of getFlowLayoutLeft(), with the same null result when
        // construction fails.
        FlowLayout flowLayoutRight = null;

        try
        {
            flowLayoutRight = new FlowLayout();
            flowLayoutRight.setAlignment(FlowLayout.RIGHT);
        }
        catch (Throwable e)
        {
            handleException(e);
        }

        return flowLayoutRight;
    }

    private JTextField getGateAliasField()
    {

        // Required by checkFields() for the gateway type and stored as the element's name.
        // ItemEventHandler fills it with the chosen gateway name while it is blank.
        if (gateAliasField == null)
        {

            gateAliasField = new JTextField();

            gateAliasField.setName("gateAliasField");
            gateAliasField.setText("");
            gateAliasField.setPreferredSize(new Dimension(200, 22));
            gateAliasField.setMinimumSize(new Dimension(200, 22));
            // add listener
            gateAliasField.addKeyListener(aKeyEventHandler);
        }

        return gateAliasField;
    }

    private JLabel getGateAliasLabel()
    {

        if (gateAliasLabel == null)
        {

            gateAliasLabel = new JLabel();

            gateAliasLabel.setName("gateAliasLabel");
            gateAliasLabel.setText(NLS_SYSOVW_DIALOG.GATEWAY_ALIAS);
            gateAliasLabel.setLabelFor(getGateAliasField());
            gateAliasLabel.setDisplayedMnemonic('G');
        }

        return gateAliasLabel;
    }

    private JComboBox getGateDbAliasField()
    {

        // Lists the UWO subsystems that setListOfConfiguredSystems() adds. Its selected text is
        // the key into Subsystem.getSubsystemList() in Retrieve and in openLogonDialog().
        if (gateDbAliasField == null)
        {

            gateDbAliasField = new JComboBox();

            gateDbAliasField.setName("gateDbAliasField");
            // add listener
            gateDbAliasField.addItemListener(aItemEventHandler);
            gateDbAliasField.setPreferredSize(new Dimension(200, 22));
            gateDbAliasField.setMinimumSize(new Dimension(200, 22));
            // The placeholder at index 0 stands for "nothing chosen". checkFields() and
            // setTabPanelState() compare the selected index with 0.
            gateDbAliasField.addItem(NLS_SYSOVW_DIALOG.COMBOBOX_DUMMY_ITEM);
            // add listener
            gateDbAliasField.addKeyListener(aKeyEventHandler);
        }

        return gateDbAliasField;
    }

    private JLabel getGateDbAliasLabel()
    {

        if (gateDbAliasLabel == null)
        {

            gateDbAliasLabel = new JLabel();

            gateDbAliasLabel.setName("gateDbAliasLabel");
            gateDbAliasLabel.setText(NLS_SYSOVW_DIALOG.DATABASE_INSTANCE);
            gateDbAliasLabel.setLabelFor(getGateDbAliasField());
            gateDbAliasLabel.setDisplayedMnemonic('D');
        }

        return gateDbAliasLabel;
    }

    private JTextField getGateDescriptionField()
    {

        if (gateDescriptionField == null)
        {

            gateDescriptionField = new JTextField();

            gateDescriptionField.setName("gateDescriptionField");
            gateDescriptionField.setText("");
            gateDescriptionField.setPreferredSize(new Dimension(200, 22));
            gateDescriptionField.setMinimumSize(new Dimension(200, 22));
            // add listener
            gateDescriptionField.addKeyListener(aKeyEventHandler);
        }

        return gateDescriptionField;
    }

    private JLabel getGateDescriptionLabel()
    {

        if (gateDescriptionLabel == null)
        {

            gateDescriptionLabel = new JLabel();

            gateDescriptionLabel.setName("gateDescriptionLabel");
            gateDescriptionLabel.setText(NLS_SYSOVW_DIALOG.DESCRIPTION);
            gateDescriptionLabel.setLabelFor(getGateDescriptionField());
            gateDescriptionLabel.setDisplayedMnemonic('P');
        }

        return gateDescriptionLabel;
    }

    private JComboBox getGateNameField()
    {

        // Filled from the GATEWAYS list after a Retrieve or a logon. Its selected item, trimmed,
        // becomes the Gateway_Name attribute.
        if (gateNameField == null)
        {

            gateNameField = new JComboBox();

            gateNameField.setName("gateNameField");
            // add listener
            gateNameField.addItemListener(aItemEventHandler);
            gateNameField.setPreferredSize(new Dimension(200, 22));
            gateNameField.setMinimumSize(new Dimension(200, 22));
            // Placeholder at index 0. The rebuilds in LocalEventHandler always add it again before
            // the gateway names.
            gateNameField.addItem(NLS_SYSOVW_DIALOG.COMBOBOX_DUMMY_ITEM);
        }

        return gateNameField;
    }

    private JLabel getGateNameLabel()
    {

        if (gateNameLabel == null)
        {

            gateNameLabel = new JLabel();

            gateNameLabel.setName("gateNameLabel");
            gateNameLabel.setText(NLS_SYSOVW_DIALOG.GATEWAY_NAME);
            gateNameLabel.setLabelFor(getGateNameField());
            gateNameLabel.setDisplayedMnemonic('N');
        }

        return gateNameLabel;
    }

    private JPanel getGatewayConfigPanel()
    {

        // Builds the gateway tab: database combo and Retrieve in the outer grid, and the gateway
        // name, alias and description inside a titled subpanel below them.
        if (gatewayConfigPanel == null)
        {
            JPanel panel = new JPanel();
            JPanel subpanelGatewayInputFields = new JPanel();

            gatewayConfigPanel = new JPanel();

            gatewayConfigPanel.setName("gatewayConfigPanel");
            gatewayConfigPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

            panel.setLayout(new GridBagLayout());
            subpanelGatewayInputFields.setLayout(new GridBagLayout());

            GridBagConstraints c = new GridBagConstraints();

            c.gridx = 1;
            c.gridy = 1;
            c.anchor = GridBagConstraints.WEST;
            c.insets = new Insets(3, 10, 0, 0);
            panel.add(getGateDbAliasLabel(), c);

            c.gridx++;
            c.insets = new Insets(3, 10, 0, 0);
            panel.add(getGateDbAliasField(), c);

            // Retrieve goes under the database combo, in column 2 of row 2.
            c.gridx = 2;
            c.gridy++;
            c.insets = new Insets(20, 10, 10, 0);
            panel.add(getRetrieveButton_Gate(), c);

            subpanelGatewayInputFields.setBorder(BorderFactory.createTitledBorder(NLS_SYSOVW_DIALOG.GATEWAY_INFORMATION));

            // gridy continues with 3, 4 and 5 inside the titled subpanel. Those rows belong to the
            // subpanel's own grid, where only their order matters.
            c.gridx = 1;
            c.gridy++;
            c.gridwidth = 1;
            c.insets = new Insets(20, 10, 0, 10);
            subpanelGatewayInputFields.add(getGateNameLabel(), c);

            c.gridx++;
            c.insets = new Insets(20, 0, 0, 20);
            subpanelGatewayInputFields.add(getGateNameField(), c);

            c.gridx = 1;
            c.gridy++;
            c.gridwidth = 1;
            c.insets = new Insets(20, 10, 0, 10);
            subpanelGatewayInputFields.add(getGateAliasLabel(), c);

            c.gridx++;
            c.insets = new Insets(20, 0, 0, 20);
            subpanelGatewayInputFields.add(getGateAliasField(), c);

            c.gridx = 1;
            c.gridy++;
            c.gridwidth = 1;
            c.insets = new Insets(20, 10, 10, 10);
            subpanelGatewayInputFields.add(getGateDescriptionLabel(), c);

            c.gridx++;
            c.insets = new Insets(20, 0, 10, 20);
            subpanelGatewayInputFields.add(getGateDescriptionField(), c);

            // The subpanel takes row 3 of the outer grid, below Retrieve, and spans both columns.
            c.gridx = 1;
            c.gridy = 3;
            c.gridwidth = 2;
            c.insets = new Insets(0, 10, 10, 20);
            panel.add(subpanelGatewayInputFields, c);

            // 
            // editor pane with info header
            // 
            JEditorPane infoLabel = new JEditorPane();

            // This header is a non-editable, transparent editor pane with HTML content, so its NLS
            // text can carry markup.
            infoLabel.setName("GatewaysHeader");
            infoLabel.setEditable(false);
            infoLabel.setContentType("text/html");
            infoLabel.setText(NLS_SYSOVW_DIALOG.HEADER_GATEWAYSCONFIG);
            infoLabel.setOpaque(false);

            // Header at row 0 of the outer grid, spanning both columns.
            c.gridx = 1;
            c.gridy = 0;
            c.gridwidth = 2;

            c.insets = new Insets(0, 10, 10, 10);
            panel.add(infoLabel, c);

            gatewayConfigPanel.add(panel);
            // add listener
            gatewayConfigPanel.addKeyListener(aKeyEventHandler);
        }

        return gatewayConfigPanel;
    }

    private JTextField getGroupField()
    {

        // Filled from GROUP NAME after a logon or from a cached subsystem, and written as the
        // element's group for the zos type.
        if (groupField == null)
        {

            groupField = new JTextField();

            groupField.setName("groupField");
            groupField.setText("");
            groupField.setPreferredSize(new Dimension(110, 25));
            groupField.setMinimumSize(new Dimension(110, 25));
            // add listener
            groupField.addKeyListener(aKeyEventHandler);
        }

        return groupField;
    }

    private JLabel getGroupLabel()
    {

        if (groupLabel == null)
        {

            groupLabel = new JLabel();

            groupLabel.setName("groupLabel");
            groupLabel.setText(NLS_SYSOVW_DIALOG.GROUP);
            groupLabel.setLabelFor(getGroupField());
            groupLabel.setDisplayedMnemonic('G');
        }

        return groupLabel;
    }

    private JButton getHelpButton()
    {

        if (helpButton == null)
        {

            helpButton = new JButton();

            helpButton.setName("Help");
            helpButton.setText(NLS_SYSOVW_DIALOG.HELP);
            helpButton.setActionCommand("Help");
        }

        return helpButton;
    }

    private JTextField getHostField()
    {

        // Shared by the tcpip and imstcpip paths, because both show the same panel's fields.
        // checkFields() requires it for both types, and Retrieve reads it for the ping target.
        if (hostField == null)
        {

            hostField = new JTextField();

            hostField.setName("hostField");
            hostField.setText("");
            hostField.setPreferredSize(new Dimension(110, 25));
            hostField.setMinimumSize(new Dimension(110, 25));
            // add listener
            hostField.addKeyListener(aKeyEventHandler);
        }

        return hostField;
    }

    private JLabel getHostLabel()
    {

        if (hostLabel == null)
        {

            hostLabel = new JLabel();

            hostLabel.setName("hostLabel");
            hostLabel.setText(NLS_SYSOVW_DIALOG.HOST);
            hostLabel.setLabelFor(getHostField());
            hostLabel.setDisplayedMnemonic('H');
        }

        return hostLabel;
    }

    private JTextField getImsServerDescriptionField()
    {

        if (imsServerDescriptionField == null)
        {

            imsServerDescriptionField = new JTextField();

            imsServerDescriptionField.setName("imsServerDescriptionField");
            imsServerDescriptionField.setText("");
            imsServerDescriptionField.setPreferredSize(new Dimension(220, 25));
            imsServerDescriptionField.setMinimumSize(new Dimension(220, 25));
            // add listener
            imsServerDescriptionField.addKeyListener(aKeyEventHandler);
        }

        return imsServerDescriptionField;
    }

    private JLabel getImsServerDescriptionLabel()
    {

        if (imsServerDescriptionLabel == null)
        {

            imsServerDescriptionLabel = new JLabel();

            imsServerDescriptionLabel.setName("imsServerDescriptionLabel");
            imsServerDescriptionLabel.setText(NLS_SYSOVW_DIALOG.DESCRIPTION);
            imsServerDescriptionLabel.setLabelFor(getImsServerDescriptionField());
            imsServerDescriptionLabel.setDisplayedMnemonic('P');
        }

        return imsServerDescriptionLabel;
    }

    private JTextField getImsServerGroupField()
    {

        // Required for imstcpip by checkFields() and stored as the element's group.
        if (imsServerGroupField == null)
        {

            imsServerGroupField = new JTextField();

            imsServerGroupField.setName("imsServerGroupField");
            imsServerGroupField.setText("");
            imsServerGroupField.setPreferredSize(new Dimension(220, 25));
            imsServerGroupField.setMinimumSize(new Dimension(220, 25));
            // add listener
            imsServerGroupField.addKeyListener(aKeyEventHandler);
        }

        return imsServerGroupField;
    }

    private JLabel getImsServerGroupLabel()
    {

        if (imsServerGroupLabel == null)
        {

            imsServerGroupLabel = new JLabel();

            imsServerGroupLabel.setName("imsServerGroupLabel");
            imsServerGroupLabel.setText(NLS_SYSOVW_DIALOG.IMS_GROUP);
            imsServerGroupLabel.setLabelFor(getImsServerGroupField());
            imsServerGroupLabel.setDisplayedMnemonic('G');
        }

        return imsServerGroupLabel;
    }

    private JTextField getImsServerNameField()
    {

        // Required for imstcpip by checkFields(), stored as the element's name, and compared by
        // isDuplicateName() when imstcpip is selected.
        if (imsServerNameField == null)
        {

            imsServerNameField = new JTextField();

            imsServerNameField.setName("imsServerNameField");
            imsServerNameField.setText("");
            imsServerNameField.setPreferredSize(new Dimension(220, 25));
            imsServerNameField.setMinimumSize(new Dimension(220, 25));
            // add listener
            imsServerNameField.addKeyListener(aKeyEventHandler);
        }

        return imsServerNameField;
    }

    private JLabel getImsServerNameLabel()
    {

        if (imsServerNameLabel == null)
        {

            imsServerNameLabel = new JLabel();

            imsServerNameLabel.setName("imsServerNameLabel");
            imsServerNameLabel.setText(NLS_SYSOVW_DIALOG.IMS_SERVER);
            imsServerNameLabel.setLabelFor(getImsServerNameField());
            imsServerNameLabel.setDisplayedMnemonic('S');
        }

        return imsServerNameLabel;
    }

    private JPanel getImsServerPanel()
    {

        // Builds the imsServer tab: group, name and description at rows 1 to 3 under a header at
        // row 0. The field column gets a 30-pixel left inset.
        if (imsServerPanel == null)
        {

            JPanel panel = new JPanel();

            imsServerPanel = new JPanel();

            imsServerPanel.setName("imsServerPanel");
            imsServerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

            panel.setLayout(new GridBagLayout());

            GridBagConstraints c = new GridBagConstraints();

            c.gridx = 1;
            c.gridy = 1;
            c.anchor = GridBagConstraints.WEST;
            c.insets = new Insets(3, 10, 0, 0);
            panel.add(getImsServerGroupLabel(), c);

            c.insets = new Insets(3, 30, 0, 0);
            c.gridx++;
            panel.add(getImsServerGroupField(), c);

            c.gridx = 1;
            c.gridy = 2;
            c.insets = new Insets(3, 10, 0, 0);
            panel.add(getImsServerNameLabel(), c);

            c.gridx++;
            c.insets = new Insets(3, 30, 0, 0);
            panel.add(getImsServerNameField(), c);

            c.gridx = 1;
            c.gridy = 3;
            c.insets = new Insets(3, 10, 0, 0);
            panel.add(getImsServerDescriptionLabel(), c);

            c.gridx++;
            c.insets = new Insets(3, 30, 0, 0);
            panel.add(getImsServerDescriptionField(), c);

            c.gridx = 1;
            c.gridy = 0;
            c.gridwidth = 2;
            c.insets = new Insets(10, 10, 10, 10);
            panel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_IMSSERVER), c);

            imsServerPanel.add(panel);
            // add listener
            imsServerPanel.addKeyListener(aKeyEventHandler);
        }

        return imsServerPanel;
    }

    /**
     * <p>Takes over the TCP/IP panel for IMS; a later call of getTcpipPanel() builds a new one.</p>
     *
     * @return javax.swing.JPanel
     */
    private JPanel getImsTcpipPanel()
    {

        imsTcpipPanel = getTcpipPanel();
        tcpipPanel = null;

        return imsTcpipPanel;
    }

    private JTabbedPane getMainPane()
    {

        // Builds the tab pane once. allowedTypes counts 1 for ims, 2 for uwo (it offers both the
        // jdbc and gateway choices) and 1 for zos.
        if (mainPane == null)
        {

            int allowedTypes = 0;

            mainPane = new JTabbedPane();
            mainPane.setName("mainPane");

            if (dbConfiguration.isImsAllowed())
            {
            	allowedTypes++;
            }

            if (dbConfiguration.isUwoAllowed())
            {
            	allowedTypes += 2;
            }

            if (dbConfiguration.isZosAllowed())
            {
            	allowedTypes++;
            }

            // A count above 1 means there is a real choice, so the protocol tab goes first. For
            // example, uwo alone gives 2 and the user picks jdbc or gateway; zos plus ims gives 2
            // as well.
            if (allowedTypes > 1)
            {
                mainPane.insertTab(NLS_SYSOVW_DIALOG.PROTOCOL_TAB, null, getFirstPanel(), null, 0);
            }

            // Below 2, exactly one of ims or zos is allowed, or none. That type's tabs are
            // inserted directly and its radio button is preselected without a protocol tab.
            if (allowedTypes < 2)
            {

                if (dbConfiguration.isImsAllowed())
                {
                    selectedSubsystem = "ims";
                    imstcpip.setSelected(true);

                    imsTcpipPanelNumber = 0;
                    mainPane.insertTab(NLS_SYSOVW_DIALOG.DATACOLL_TAB, null, getImsTcpipPanel(), null, imsTcpipPanelNumber);

                    // The imsServer tab starts disabled. setTabPanelState() enables it once host
                    // and port on tab 0 are non-blank.
                    imsServerPanelNumber = 1;
                    mainPane.insertTab(NLS_SYSOVW_DIALOG.IMSSERVER_TAB, null, getImsServerPanel(), null, imsServerPanelNumber);
                    mainPane.setEnabledAt(imsServerPanelNumber, false);
                }
            }

            if (allowedTypes < 2)
            {
                if (dbConfiguration.isUwoAllowed())
                {
                }
            }

            if (allowedTypes < 2)
            {
                if (dbConfiguration.isZosAllowed())
                {
                    selectedSubsystem = "zos";
                    tcpip.setSelected(true);
                    // getMainPane() returns the pane already assigned above, so it does not
                    // recurse. With no protocol tab the indices come out as 0, 1 and 2.
                    tcpipPanelNumber = getMainPane().getTabCount();
                    mainPane.insertTab(NLS_SYSOVW_DIALOG.DATACOLL_TAB, null, getTcpipPanel(), null, tcpipPanelNumber);
                    dcPanelNumber = getMainPane().getTabCount();
                    mainPane.insertTab(NLS_SYSOVW_DIALOG.DB2SUB_TAB, null, getDB2SubsystemPanel(), null, dcPanelNumber);
                    pwhPanelNumber = getMainPane().getTabCount();
                    mainPane.insertTab(NLS_SYSOVW_DIALOG.PERFWH_TAB, null, getPWHPanel(), null, pwhPanelNumber);
                    // The details and warehouse tabs start disabled, just like the later tabs
                    // after a tcpip radio choice.
                    mainPane.setEnabledAt(dcPanelNumber, false);
                    mainPane.setEnabledAt(pwhPanelNumber, false);
                }
            }

            // Starts on the first tab. The change listener is added only afterwards, so this
            // initial selection triggers no setTabPanelState() call.
            mainPane.setSelectedIndex(0);
            mainPane.addChangeListener(aLocalEventHandler);
            // add listener
            mainPane.addKeyListener(aKeyEventHandler);
        }

        return mainPane;
    }

    private JTextField getMemberField()
    {

        if (memberField == null)
        {

            memberField = new JTextField();

            memberField.setName("memberField");
            memberField.setText("");
            memberField.setPreferredSize(new Dimension(110, 25));
            memberField.setMinimumSize(new Dimension(110, 25));
            // add listener
            memberField.addKeyListener(aKeyEventHandler);
        }

        return memberField;
    }

    private JLabel getMemberLabel()
    {

        if (memberLabel == null)
        {

            memberLabel = new JLabel();

            memberLabel.setName("memberLabel");
            memberLabel.setText(NLS_SYSOVW_DIALOG.MEMBER);
            memberLabel.setLabelFor(getMemberField());
            memberLabel.setDisplayedMnemonic('E');
        }

        return memberLabel;
    }

    private JTextField getMVSSystField()
    {

        if (mvsSystField == null)
        {

            mvsSystField = new JTextField();

            mvsSystField.setName("mvsSystField");
            mvsSystField.setText("");
            mvsSystField.setPreferredSize(new Dimension(110, 25));
            mvsSystField.setMinimumSize(new Dimension(110, 25));
            // add listener
            mvsSystField.addKeyListener(aKeyEventHandler);
        }

        return mvsSystField;
    }

    private JLabel getMVSSystLabel()
    {

        if (mvsSystLabel == null)
        {

            mvsSystLabel = new JLabel();

            mvsSystLabel.setName("mvsSystLabel");
            mvsSystLabel.setText(NLS_SYSOVW_DIALOG.MVSSYSTEM);
            mvsSystLabel.setLabelFor(getMVSSystField());
            mvsSystLabel.setDisplayedMnemonic('M');
        }

        return mvsSystLabel;
    }

    /**
     * <p>Builds the element of the new subsystem from the input fields.</p>
     * 
     * @return com.ibm.db2pm.services.model.xml.tree.Element
     */
    public Element getNewElement()
    {
        // Requires selectedSubsystem to be set, because calling equalsIgnoreCase on a null value
        // throws. Each type writes its own set of attributes, taking every field value trimmed.
        Element newSubsystem = new Element(null, "subsystem", 1);
        Element newSysDCSubsystem = null;

        if (selectedSubsystem.equalsIgnoreCase("zos"))
        {
            newSubsystem.setAttribute("description", getDescriptionField().getText().trim());
            newSubsystem.setAttribute("port", getPortField().getText().trim());
            newSubsystem.setAttribute("host", getHostField().getText().trim());
            // Version values fall back to NLS UNKNOWN when no Retrieve or logon filled them.
            newSubsystem.setAttribute("dcVersion", (dcVersion == null ? NLS_SYSOVW_DIALOG.UNKNOWN : dcVersion));
            newSubsystem.setAttribute("db2version", (db2Version == null ? NLS_SYSOVW_DIALOG.UNKNOWN : db2Version));
            newSubsystem.setAttribute("memberName", getMemberField().getText().trim());
            newSubsystem.setAttribute("id", getDBAliasField().getText().trim());
            newSubsystem.setAttribute("name", getSubsysNameField().getText().trim());
            newSubsystem.setAttribute("group", getGroupField().getText().trim());
            // A null userID marks a zos subsystem that was never logged on: userID "", dcstate
            // "down", nbSessions "0", traceStatus "" and operatingSystem UNKNOWN. After a logon
            // with 2 TCPIP and 1 APPC sessions, nbSessions becomes "3".
            newSubsystem.setAttribute("userID", (userID == null ? "" : userID));
            newSubsystem.setAttribute("dcstate", (userID == null ? "down" : "up"));
            newSubsystem.setAttribute("logonstate", "down");
            newSubsystem.setAttribute("nbSessions", (userID == null ? "0" : String.valueOf(nbSessions)));
            newSubsystem.setAttribute("systemName", getMVSSystField().getText().trim());
            newSubsystem.setAttribute("traceStatus", (userID == null ? "" : (crdStatus == null ? NLS_SYSOVW_DIALOG.NOTAPPLIC
                    : crdStatus)));

            newSubsystem.setAttribute("operatingSystem", (userID == null ? NLS_SYSOVW_DIALOG.UNKNOWN
                    : (operatingSystem == null ? NLS_SYSOVW_DIALOG.UNKNOWN : operatingSystem)));
            newSubsystem.setAttribute("pwhDbAlias", getPWHDBAliasField().getText().trim());

            newSubsystem.setAttribute("Type", "zos");
        }
        else if (selectedSubsystem.equalsIgnoreCase("uwo"))
        {
            // For uwo the instance name is written both as PMS_dbInstance and as name, while the
            // alias becomes the id. dcstate is fixed to "notdefined".
            newSubsystem.setAttribute("PMS_dbInstance", getPmServerDbInstanceField().getText().trim());
            newSubsystem.setAttribute("id", getPmServerDbAliasField().getText().trim());
            newSubsystem.setAttribute("name", getPmServerDbInstanceField().getText().trim());
            newSubsystem.setAttribute("description", getPmServerDescriptionField().getText().trim());
            newSubsystem.setAttribute("operatingSystem", NLS_SYSOVW_DIALOG.UNKNOWN);
            newSubsystem.setAttribute("systemName", NLS_SYSOVW_DIALOG.UNKNOWN);
            newSubsystem.setAttribute("Type", "uwo");
            newSubsystem.setAttribute("dcVersion", (dcVersion == null ? NLS_SYSOVW_DIALOG.UNKNOWN : dcVersion));
            newSubsystem.setAttribute("db2version", (db2Version == null ? NLS_SYSOVW_DIALOG.UNKNOWN : db2Version));
            newSubsystem.setAttribute("group", "");
            newSubsystem.setAttribute("userID", "");
            newSubsystem.setAttribute("dcstate", "notdefined");
        }
        else if (selectedSubsystem.equalsIgnoreCase("gateway"))
        {
            // For the gateway type the id comes from gateRealDbAlias, set during Retrieve, and the
            // gateway alias field becomes the name.
            newSubsystem.setAttribute("Gateway_Name", ((String) getGateNameField().getSelectedItem()).trim());
            newSubsystem.setAttribute("id", gateRealDbAlias);
            newSubsystem.setAttribute("name", getGateAliasField().getText().trim());
            newSubsystem.setAttribute("description", getGateDescriptionField().getText().trim());
            newSubsystem.setAttribute("operatingSystem", NLS_SYSOVW_DIALOG.UNKNOWN);
            newSubsystem.setAttribute("systemName", NLS_SYSOVW_DIALOG.UNKNOWN);
            newSubsystem.setAttribute("Type", "gateway");
            newSubsystem.setAttribute("group", "");
            newSubsystem.setAttribute("userID", "");
            newSubsystem.setAttribute("dcstate", "notdefined");
        }
        else if (selectedSubsystem.equalsIgnoreCase("ims"))
        {
            // For ims, logonstate follows userID just as dcstate does, while the zos branch always
            // writes logonstate "down".
            newSubsystem.setAttribute("port", getPortField().getText().trim());
            newSubsystem.setAttribute("host", getHostField().getText().trim());
            newSubsystem.setAttribute("name", getImsServerNameField().getText().trim());
            newSubsystem.setAttribute("group", getImsServerGroupField().getText().trim());
            newSubsystem.setAttribute("description", getImsServerDescriptionField().getText().trim());
            newSubsystem.setAttribute("operatingSystem", NLS_SYSOVW_DIALOG.UNKNOWN);
            newSubsystem.setAttribute("Type", "ims");
            newSubsystem.setAttribute("dcVersion", (dcVersion == null ? NLS_SYSOVW_DIALOG.UNKNOWN : dcVersion));
            newSubsystem.setAttribute("db2version", (db2Version == null ? NLS_SYSOVW_DIALOG.UNKNOWN : db2Version));
            newSubsystem.setAttribute("userID", (userID == null ? "" : userID));
            newSubsystem.setAttribute("dcstate", (userID == null ? "down" : "up"));
            newSubsystem.setAttribute("logonstate", (userID == null ? "down" : "up"));
        }

        if (!isDemoMode() && (selectedSubsystem.equalsIgnoreCase("zos")))
        {

            // 
            // create a new element with the TCP/IP info only.
            // 
            newSysDCSubsystem = new Element(null, "subsystem", 1);

            newSysDCSubsystem.setAttribute("port", getPortField().getText().trim());
            newSysDCSubsystem.setAttribute("host", getHostField().getText().trim());
            newSysDCSubsystem.setAttribute("name", getSubsysNameField().getText().trim());
            newSysDCSubsystem.setAttribute("id", getDBAliasField().getText().trim());

            // For zos outside demo mode, when openLogonDialog() found no logged-on subsystem under
            // the entered name, the entry for the trimmed alias is removed from the shared
            // logged-on list.
            if (!alreadyLoggedOn)
            {
                Subsystem.getLoggedOnSubsystemList().remove(getDBAliasField().getText().trim());
            }
        }

        return newSubsystem;
    }

    /**
     * <p>Based on the resources available it determines what subsystem list needs to be created.</p>
     * 
     * @return boolean
     */
    public boolean getNewType()
    {

        // False only when neither zos nor ims is allowed, for example in a configuration that
        // allows only uwo. Every other combination returns true.
        if (!dbConfiguration.isZosAllowed() && !dbConfiguration.isImsAllowed())
        {
            return false;
        }

        return true;
    }

    private JButton getNextButton()
    {

        // Created disabled, with its text left of the right-arrow icon. initialize() makes it the
        // root pane's default button, and setTabPanelStateDefault() swaps that role between Next
        // and OK.
        if (nextButton == null)
        {

            nextButton = new JButton();

            nextButton.setName("nextButton");
            nextButton.setText(NLS_SYSOVW_DIALOG.NEXT);
            nextButton.setIcon(new ImageIcon(getClass().getResource("/arrow-sort-right.gif")));
            nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
            nextButton.setActionCommand("go.Next");
            nextButton.setEnabled(false);
            nextButton.setMnemonic('N');
        }

        return nextButton;
    }

    private javax.swing.JButton getOKButton()
    {
        // Created disabled. It is enabled through checkFields(false) in the state updates, and
        // directly by Retrieve and by FocusEventHandler.
        if (okButton == null)
        {
            okButton = new javax.swing.JButton();
            okButton.setName("OK");
            okButton.setText(NLS_SYSOVW_DIALOG.OK);
            okButton.setActionCommand("OK");
            okButton.setEnabled(false);
        }
        return okButton;
    }

    private JTextField getPmServerDbAliasField()
    {

        // Required for jdbc and limited to 8 trimmed characters by checkFields(). It is stored as
        // the id of the uwo element.
        if (pmServerDbAliasField == null)
        {

            pmServerDbAliasField = new JTextField();

            pmServerDbAliasField.setName("pmServerDbAliasField");
            pmServerDbAliasField.setText("");
            pmServerDbAliasField.setPreferredSize(new Dimension(220, 25));
            pmServerDbAliasField.setMinimumSize(new Dimension(220, 25));
            // add listener
            pmServerDbAliasField.addKeyListener(aKeyEventHandler);
        }

        return pmServerDbAliasField;
    }

    private JLabel getPmServerDbAliasLabel()
    {

        if (pmServerDbAliasLabel == null)
        {

            pmServerDbAliasLabel = new JLabel();

            pmServerDbAliasLabel.setName("pmServerDbAliasLabel");
            pmServerDbAliasLabel.setText(NLS_SYSOVW_DIALOG.DATABASE_ALIAS);
            pmServerDbAliasLabel.setLabelFor(getPmServerDbAliasField());
            pmServerDbAliasLabel.setDisplayedMnemonic('A');
        }

        return pmServerDbAliasLabel;
    }

    private JTextField getPmServerDbInstanceField()
    {

        // Required for jdbc. It is stored both as PMS_dbInstance and as the name, and it is the
        // value isDuplicateName() compares when jdbc is selected.
        if (pmServerDbInstanceField == null)
        {

            pmServerDbInstanceField = new JTextField();

            pmServerDbInstanceField.setName("pmServerDbInstanceField");
            pmServerDbInstanceField.setText("");
            pmServerDbInstanceField.setPreferredSize(new Dimension(220, 25));
            pmServerDbInstanceField.setMinimumSize(new Dimension(220, 25));
            // add listener
            pmServerDbInstanceField.addKeyListener(aKeyEventHandler);
        }

        return pmServerDbInstanceField;
    }

    private JLabel getPmServerDbInstanceLabel()
    {

        if (pmServerDbInstanceLabel == null)
        {

            pmServerDbInstanceLabel = new JLabel();

            pmServerDbInstanceLabel.setName("pmServerDbInstanceLabel");
            pmServerDbInstanceLabel.setText(NLS_SYSOVW_DIALOG.DATABASE_INSTANCE);
            pmServerDbInstanceLabel.setLabelFor(getPmServerDbInstanceField());
            pmServerDbInstanceLabel.setDisplayedMnemonic('D');
        }

        return pmServerDbInstanceLabel;
    }

    private JTextField getPmServerDescriptionField()
    {

        if (pmServerDescriptionField == null)
        {

            pmServerDescriptionField = new JTextField();

            pmServerDescriptionField.setName("pmServerDescriptionField");
            pmServerDescriptionField.setText("");
            pmServerDescriptionField.setPreferredSize(new Dimension(220, 25));
            pmServerDescriptionField.setMinimumSize(new Dimension(220, 25));
            // add listener
            pmServerDescriptionField.addKeyListener(aKeyEventHandler);
        }

        return pmServerDescriptionField;
    }

    private JLabel getPmServerDescriptionLabel()
    {

        if (pmServerDescriptionLabel == null)
        {

            pmServerDescriptionLabel = new JLabel();

            pmServerDescriptionLabel.setName("pmServerDescriptionLabel");
            pmServerDescriptionLabel.setText(NLS_SYSOVW_DIALOG.DESCRIPTION);
            pmServerDescriptionLabel.setLabelFor(getPmServerDescriptionField());
            pmServerDescriptionLabel.setDisplayedMnemonic('P');
        }

        return pmServerDescriptionLabel;
    }

    private JTextField getPmServerJdbcField()
    {

        // Preset with a fixed driver class name and disabled, so the user can see the text but
        // cannot edit it.
        if (pmServerJdbcField == null)
        {

            pmServerJdbcField = new JTextField();

            pmServerJdbcField.setName("pmServerJdbcField");
            pmServerJdbcField.setText("COM.ibm.db2.jdbc.app.DB2Driver");
            pmServerJdbcField.setPreferredSize(new Dimension(220, 25));
            pmServerJdbcField.setMinimumSize(new Dimension(220, 25));
            // add listener
            pmServerJdbcField.addKeyListener(aKeyEventHandler);
            pmServerJdbcField.setEnabled(false);
        }

        return pmServerJdbcField;
    }

    private JLabel getPmServerJdbcLabel()
    {

        if (pmServerJdbcLabel == null)
        {

            pmServerJdbcLabel = new JLabel();

            pmServerJdbcLabel.setName("pmServerJdbcLabel");
            pmServerJdbcLabel.setText(NLS_SYSOVW_DIALOG.PWH_JDBCDRIVER);
            pmServerJdbcLabel.setLabelFor(getPmServerJdbcField());
            pmServerJdbcLabel.setDisplayedMnemonic('J');
        }

        return pmServerJdbcLabel;
    }

    private JPanel getPMServerPanel()
    {

        // Rows: header editor pane at 0, instance at 1, alias at 2, driver at 3 and description at
        // 4. The constraints are set in a different order than the rows, but gridy decides the
        // placement.
        if (pmServerPanel == null)
        {

            JPanel panel = new JPanel();

            pmServerPanel = new JPanel();

            pmServerPanel.setName("PMServerPanel");
            pmServerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

            panel.setLayout(new GridBagLayout());

            GridBagConstraints c = new GridBagConstraints();

            c.gridx = 1;
            c.gridy = 3;
            c.anchor = GridBagConstraints.WEST;
            c.insets = new Insets(3, 10, 0, 0);
            panel.add(getPmServerJdbcLabel(), c);

            c.insets = new Insets(3, 30, 0, 0);
            c.gridx++;
            panel.add(getPmServerJdbcField(), c);

            c.gridx = 1;
            c.gridy = 1;
            c.insets = new Insets(3, 10, 0, 0);
            panel.add(getPmServerDbInstanceLabel(), c);

            c.insets = new Insets(3, 30, 0, 0);
            c.gridx++;
            panel.add(getPmServerDbInstanceField(), c);

            c.gridx = 1;
            c.gridy = 2;
            c.insets = new Insets(3, 10, 0, 0);
            panel.add(getPmServerDbAliasLabel(), c);

            c.insets = new Insets(3, 30, 0, 0);
            c.gridx++;
            panel.add(getPmServerDbAliasField(), c);

            c.gridx = 1;
            c.gridy = 4;
            c.insets = new Insets(3, 10, 0, 0);
            panel.add(getPmServerDescriptionLabel(), c);

            c.gridx++;
            c.insets = new Insets(3, 30, 0, 0);
            panel.add(getPmServerDescriptionField(), c);

            // 
            // editor pane with info header
            // 
            JEditorPane infoLabel = new JEditorPane();

            infoLabel.setName("PMServerHeader");
            infoLabel.setEditable(false);
            infoLabel.setContentType("text/html");
            infoLabel.setText(NLS_SYSOVW_DIALOG.HEADER_PMSERVER);
            infoLabel.setOpaque(false);

            c.gridx = 1;
            c.gridy = 0;
            c.gridwidth = 2;

            c.insets = new Insets(0, 10, 0, 10);
            panel.add(infoLabel, c);

            pmServerPanel.add(panel);

            // add listener
            pmServerPanel.addKeyListener(aKeyEventHandler);
        }

        return pmServerPanel;
    }

    private JTextField getPortField()
    {

        if (portField == null)
        {
            // 
            // ZOS.TCPIP panel
            // portField
            // 
            portField = new JTextField();

            portField.setName("portField");
            // Starts with null text. show() resets the field through portVerifier.setContent
            // rather than setText.
            portField.setText(null);

            // only decimal digits are accepted for the port
            DecimalNumberVerifier portCriteria = new DecimalNumberVerifier(10);

            // Registers the decimal criterion in portVerifier and binds portVerifier to this
            // field.
            portVerifier.add(portCriteria, 10);
            portVerifier.setTextField(portField);
            portVerifier.setAutoOverride(true);

            portField.setPreferredSize(new Dimension(110, 25));
            portField.setMinimumSize(new Dimension(110, 25));
            // add listener
            portField.addKeyListener(aKeyEventHandler);
            // Only the port field gets its focus listener here. FocusEventHandler places the caret
            // at the start of the port field and may fill an empty alias.
            portField.addFocusListener(aFocusEventHandler);
        }

        return portField;
    }

    private JLabel getPortLabel()
    {

        if (portLabel == null)
        {

            portLabel = new JLabel();

            portLabel.setName("PortLabel");
            portLabel.setText(NLS_SYSOVW_DIALOG.PORT);
            portLabel.setLabelFor(getPortField());
            portLabel.setDisplayedMnemonic('P');
        }

        return portLabel;
    }

    private JTextField getPWHDBAliasField()
    {

        // show() presets a fixed default text, a successful ping clears it, and the demo path sets
        // SUB0. It is stored as pwhDbAlias for the zos type.
        if (pwhDBAliasField == null)
        {

            pwhDBAliasField = new JTextField();

            pwhDBAliasField.setName("pwhDBAliasField");
            pwhDBAliasField.setText("");
            pwhDBAliasField.setPreferredSize(new Dimension(220, 25));
            pwhDBAliasField.setMinimumSize(new Dimension(220, 25));
            // add listener
            pwhDBAliasField.addKeyListener(aKeyEventHandler);
        }

        return pwhDBAliasField;
    }

    private JLabel getPWHDBAliasLabel()
    {

        if (pwhDBAliasLabel == null)
        {

            pwhDBAliasLabel = new JLabel();

            pwhDBAliasLabel.setName("pwhDBAliasLabel");
            pwhDBAliasLabel.setText(NLS_SYSOVW_DIALOG.DBALIAS);
            pwhDBAliasLabel.setLabelFor(getPWHDBAliasField());
            pwhDBAliasLabel.setDisplayedMnemonic('D');
        }

        return pwhDBAliasLabel;
    }

    private JTextField getPWHJDBCDriverField()
    {

        // Preset with the same fixed driver class name as the server panel and disabled, so it is
        // shown but cannot be edited.
        if (pwhJdbcDriverField == null)
        {

            pwhJdbcDriverField = new JTextField();

            pwhJdbcDriverField.setName("pwhJdbcDriverField");
            pwhJdbcDriverField.setText("COM.ibm.db2.jdbc.app.DB2Driver");
            pwhJdbcDriverField.setPreferredSize(new Dimension(220, 25));
            pwhJdbcDriverField.setMinimumSize(new Dimension(220, 25));
            pwhJdbcDriverField.setEnabled(false);
            // add listener
            pwhJdbcDriverField.addKeyListener(aKeyEventHandler);
        }

        return pwhJdbcDriverField;
    }

    private JLabel getPWHJDBCDriverLabel()
    {

        if (pwhJdbcDriverLabel == null)
        {

            pwhJdbcDriverLabel = new JLabel();

            pwhJdbcDriverLabel.setName("pwhJdbcDriverLabel");
            pwhJdbcDriverLabel.setText(NLS_SYSOVW_DIALOG.PWH_JDBCDRIVER);
            pwhJdbcDriverLabel.setLabelFor(getPWHJDBCDriverField());
            pwhJdbcDriverLabel.setDisplayedMnemonic('J');
        }

        return pwhJdbcDriverLabel;
    }

    private JPanel getPWHPanel()
    {

        // Builds the warehouse tab: alias at row 1 and driver at row 2, under a header at row 0.
        if (pwhPanel == null)
        {

            JPanel panel = new JPanel();

            pwhPanel = new JPanel();

            pwhPanel.setName("PWHPanel");
            pwhPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

            panel.setLayout(new GridBagLayout());

            GridBagConstraints c = new GridBagConstraints();

            c.gridx = 1;
            c.gridy = 1;
            c.anchor = GridBagConstraints.WEST;
            c.insets = new Insets(3, 10, 0, 0);
            panel.add(getPWHDBAliasLabel(), c);

            c.insets = new Insets(3, 30, 0, 0);
            c.gridx++;
            panel.add(getPWHDBAliasField(), c);

            c.gridx = 1;
            c.gridy = 2;
            c.insets = new Insets(3, 10, 0, 0);
            panel.add(getPWHJDBCDriverLabel(), c);

            c.gridx++;
            c.insets = new Insets(3, 30, 0, 0);
            panel.add(getPWHJDBCDriverField(), c);

            c.gridx = 1;
            c.gridy = 0;
            c.gridwidth = 2;
            c.insets = new Insets(10, 10, 10, 10);
            panel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_PWH), c);

            pwhPanel.add(panel);

            // add listener
            pwhPanel.addKeyListener(aKeyEventHandler);
        }

        return pwhPanel;
    }

    private JButton getRetrieveButton_Gate()
    {

        // Both Retrieve buttons send the action command Retrieve, so LocalEventHandler tells them
        // apart by the selected radio button, not by the source. setTabPanelState() enables this
        // one only while a real database is chosen.
        if (retrieveButtonGate == null)
        {

            retrieveButtonGate = new JButton();

            retrieveButtonGate.setName("retrieveButtonGate");
            retrieveButtonGate.setText(NLS_SYSOVW_DIALOG.RETRIEVE);
            retrieveButtonGate.setIcon(new ImageIcon(getClass().getResource("/details.gif")));
            retrieveButtonGate.setActionCommand("Retrieve");
            retrieveButtonGate.setMnemonic('R');
            // add listener
            retrieveButtonGate.addKeyListener(aKeyEventHandler);
        }

        return retrieveButtonGate;
    }

    private JButton getRetrieveButton_ZOS()
    {

        // Retrieve button of the subsystem details tab. Its results fill the name, alias, group,
        // member and MVS system fields.
        if (retrieveButtonZOS == null)
        {

            retrieveButtonZOS = new JButton();

            retrieveButtonZOS.setName("retrieveButtonZOS");
            retrieveButtonZOS.setText(NLS_SYSOVW_DIALOG.RETRIEVE);
            retrieveButtonZOS.setIcon(new ImageIcon(getClass().getResource("/details.gif")));
            retrieveButtonZOS.setActionCommand("Retrieve");
            retrieveButtonZOS.setMnemonic('R');
            // add listener
            retrieveButtonZOS.addKeyListener(aKeyEventHandler);
        }

        return retrieveButtonZOS;
    }

    private JPanel getSouthPanel()
    {

        // Builds the button row: Back and Next on the left, OK, Cancel and Help on the right.
        if (southPanel == null)
        {

            JPanel panelLeft = null;
            JPanel panelRight = null;

            southPanel = new JPanel();

            southPanel.setName("southPanel");
            southPanel.setLayout(new BorderLayout());

            panelLeft = new JPanel();
            panelLeft.setName("southleftPanel");
            panelLeft.setLayout(this.getFlowLayoutLeft());

            panelLeft.add(this.getBackButton());
            panelLeft.add(this.getNextButton());

            panelRight = new JPanel();
            panelRight.setName("southrightPanel");
            panelRight.setLayout(this.getFlowLayoutRigth());

            panelRight.add(this.getOKButton());
            panelRight.add(this.getCancelButton());
            panelRight.add(this.getHelpButton());

            // getSouthPanel() returns the panel already assigned above, so these calls do not
            // recurse.
            this.getSouthPanel().add(panelLeft, BorderLayout.WEST);
            this.getSouthPanel().add(panelRight, BorderLayout.EAST);

            // add the buttons to the buttongroup
            this.getButtonChoice().add(this.getOKButton());
            this.getButtonChoice().add(this.getCancelButton());
            this.getButtonChoice().add(this.getHelpButton());
            this.getButtonChoice().add(this.getBackButton());
            this.getButtonChoice().add(this.getNextButton());
        }

        return southPanel;
    }

    private JTextField getSubsysNameField()
    {

        // Required for tcpip. It is the key for the duplicate check and, untrimmed, for the
        // logged-on lookup in openLogonDialog(). FocusEventHandler copies its text into an empty
        // alias field.
        if (subsysNameField == null)
        {

            subsysNameField = new JTextField();

            subsysNameField.setName("subsysNameField");
            subsysNameField.setText("");
            subsysNameField.setPreferredSize(new Dimension(110, 25));
            subsysNameField.setMinimumSize(new Dimension(110, 25));
            // add listener
            subsysNameField.addKeyListener(aKeyEventHandler);
        }

        return subsysNameField;
    }

    private JLabel getSubsysNameLabel()
    {

        if (subsysNameLabel == null)
        {

            subsysNameLabel = new JLabel();

            subsysNameLabel.setName("subsysNameLabel");
            subsysNameLabel.setText(NLS_SYSOVW_DIALOG.SUBSYSNAME);
            subsysNameLabel.setLabelFor(getSubsysNameField());
            subsysNameLabel.setDisplayedMnemonic('a');
        }

        return subsysNameLabel;
    }

    private JPanel getTcpipPanel()
    {

        // Builds the host and port rows under a header. The label and field getters cache their
        // components, so a rebuilt panel adds the same host and port fields again, and Swing
        // removes a component from its old parent when it is added to a new one.
        if (tcpipPanel == null)
        {

            JPanel panel = new JPanel();

            tcpipPanel = new JPanel();

            tcpipPanel.setName("TcpIPPanel");
            tcpipPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

            panel.setLayout(new GridBagLayout());

            GridBagConstraints c = new GridBagConstraints();

            c.gridx = 1;
            c.gridy = 1;
            c.anchor = GridBagConstraints.WEST;
            c.insets = new Insets(3, 10, 0, 0);
            panel.add(getHostLabel(), c);

            c.insets = new Insets(3, 30, 0, 0);
            c.gridx++;
            panel.add(getHostField(), c);

            c.gridx = 1;
            c.gridy = 2;
            c.insets = new Insets(3, 10, 0, 0);
            panel.add(getPortLabel(), c);

            c.insets = new Insets(3, 30, 0, 0);
            c.gridx++;
            panel.add(getPortField(), c);

            c.gridx = 1;
            c.gridy = 0;
            c.gridwidth = 2;
            c.insets = new Insets(10, 10, 10, 10);
            panel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_DATACOLL), c);

            tcpipPanel.add(panel);

            // add listener
            tcpipPanel.addKeyListener(aKeyEventHandler);
        }

        return tcpipPanel;
    }

    /**
     * <p>Passes exceptions on to the parent frame.</p>
     * 
     * @param exception java.lang.Throwable
     */
    private void handleException(java.lang.Throwable exception)
    {
        // Passes every exception to the parent frame's public handler; nothing is handled locally.
        parent.handleExceptionPublic(exception);
    }

    /**
     * <p>Initializes the dialog. </p>
     */
    protected void initialize()
    {

        // dbConfiguration must exist before getDialogPanel() below, which builds getMainPane() and
        // getFirstPanel(); both of those query it.
        productID = System.getProperty("db2pm.product.id");

        if (dbConfiguration == null)
            dbConfiguration = new DbConfiguration();

        // dialog properties
        this.setModal(true);
        this.setResizable(false);
        setTitle(NLS_SYSOVW_DIALOG.ADDSUBSYS_TITLE);
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setName("addsubsystem_dialog");

        // make "Next" the default button
        getNextButton().requestDefaultFocus();
        // Next starts as the default button, so Enter in the root pane goes to Next until
        // setTabPanelStateDefault() hands that role to OK on the last tab.
        rootPane.setDefaultButton(getNextButton());

        // Adding the dialog panel builds the full component tree through the cached getters.
        getContentPane().add(getDialogPanel());
    }

    /**
     * <p>Tells whether the program runs in demo mode.</p>
     * 
     * @return boolean
     */
    private boolean isDemoMode()
    {

        String mode = null;

        // Either property equal to "demo", ignoring case, turns demo mode on. -Dmode=Demo alone
        // returns true, a mode value other than demo falls through to db2pm.olm.mode, and both
        // properties absent returns false.
        if ((System.getProperty("mode") != null) && (System.getProperty("mode").equalsIgnoreCase("demo")))
        {
            return true;
        }

        mode = System.getProperty("db2pm.olm.mode");

        if (mode == null)
        {
            return false;
        }

        return mode.equalsIgnoreCase("demo");
    }

    /**
     * <p>Tells whether the entered name is already configured.</p>
     * 
     * @return boolean
     */
    private boolean isDuplicateName()
    {

        String name = null;
        boolean isDuplicate = false;

        // confSystems must have been set by setListOfConfiguredSystems() before OK. Every
        // configured name is compared, ignoring case, with the trimmed name field of the selected
        // type (JDBC instance, gateway alias, IMS server name or z/OS subsystem name). The loop
        // stops at the first match.
        String newName = jdbc.isSelected() ? getPmServerDbInstanceField().getText().trim()
                : gateway.isSelected() ? getGateAliasField().getText().trim()
                : imstcpip.isSelected() ? getImsServerNameField().getText().trim()
                : getSubsysNameField().getText().trim();

        // The loop condition stops at the first hit. With configured ["SUBA", "subb"] and an
        // entered "SUBB ", the trimmed SUBB matches subb at index 1. Each element is cast to
        // String.
        for (int i = 0; (!isDuplicate) && (i < confSystems.size()); i++)
        {
            name = (String) confSystems.elementAt(i);

            if (name.equalsIgnoreCase(newName))
            {

                // 
                // set flag
                // 
                isDuplicate = true;
            }

        }

        return isDuplicate;
    }

    /**
     * <p>Open and populate the logon dialog. </p>
     */
    private void openLogonDialog()
    {
        HashMap dataSourceInformation = null;
        HashMap dsgInformation = null;
        Subsystem subsystem;

        // wait cursor
        setWaitMousePointer(true);
        
        logonDialog = null;
        
        if (logonDialog == null)
        {
            // A new LogonDialog is created for each call and reports back to LocalEventHandler,
            // whose LogonDialog branch reads its results.
            logonDialog = new LogonDialog(parent);
            logonDialog.addActionListener(aLocalEventHandler);
        }
        
        // For tcpip the lookup uses the raw subsystem name in the logged-on list; for any other
        // type it uses the selected gateway database text in the full subsystem list. The result
        // sets alreadyLoggedOn, which getNewElement() reads later.
        if (tcpip.isSelected())
        {
            subsystem = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(getSubsysNameField().getText());
        }
        else
        {
            subsystem = (Subsystem) Subsystem.getSubsystemList().get((String) getGateDbAliasField().getSelectedItem());
        }
        

        if (subsystem != null)
        {
            alreadyLoggedOn = true;
        }
        else
        {
            alreadyLoggedOn = false;
        }

        // A known zos subsystem outside demo mode supplies versions, group, member, MVS system,
        // user and session count from its cached data, and no logon dialog opens.
        if (!isDemoMode() && (subsystem != null) && (subsystem.isZOS()))
        {

            // take the information from the already known subsystem
            dataSourceInformation = subsystem.getDataSourceInformation();
            dsgInformation = subsystem.getDSGInformation();
            dcVersion = (String) dataSourceInformation.get("DATA SOURCE VERSION");

            db2Version = (String) dataSourceInformation.get("DB2 VERSION");
            getGroupField().setText((String) dataSourceInformation.get("GROUP NAME"));
            if (dsgInformation != null)
            {
                getMemberField().setText((String) dsgInformation.get("MEMBER"));
                getMVSSystField().setText((String) dsgInformation.get("SYSTEM NAME"));
            }

            userID = subsystem.getUserID();
            ArrayList array = (ArrayList) dataSourceInformation.get("USER INFORMATION");
            HashMap element = null;
            // The session count is TCPIP SESSIONS plus APPC SESSIONS from the row whose USERID
            // equals the user, ignoring case; 4 and 1 give 5. The loop does not stop, so with
            // several matching rows the last one counts.
            for (int index = 0; index < array.size(); index++)
            {
                element = (HashMap) array.get(index);
                if (((String) element.get("USERID")).equalsIgnoreCase(userID))
                {
                    nbSessions = ((Integer) element.get("TCPIP SESSIONS")).intValue()
                            + ((Integer) element.get("APPC SESSIONS")).intValue();
                }
            }
            // This early return has to reset the wait cursor itself, because the reset at the end
            // of the method is never reached.
            setWaitMousePointer(false); // wait cursor
            return;
        }

        if (isDemoMode())
        {
            // Demo mode sets both versions to fixed values before the logon dialog opens.
            dcVersion = "V7";
            db2Version = "V7";
        }

        // create a new subsystem from the input fields
        if (subsystem == null)
        {
            // Without a known subsystem, a temporary zos Subsystem is built from the trimmed tcpip
            // fields, so the logon dialog has a subsystem to log on to.
            Element newElement = new Element(null, "subsystem", 1);
            newElement.setAttribute("port", getPortField().getText().trim());
            newElement.setAttribute("host", getHostField().getText().trim());
            newElement.setAttribute("name", getSubsysNameField().getText().trim());
            newElement.setAttribute("id", getDBAliasField().getText().trim());
            newElement.setAttribute("Type", "zos");
            subsystem = new Subsystem(newElement);
        }

        logonDialog.setSubsystem(subsystem);
        logonDialog.setModal(true);
        // setVisible(true) on a modal dialog blocks until the dialog closes, so the wait cursor is
        // cleared only after the logon dialog is gone.
        logonDialog.setVisible(true);

        setWaitMousePointer(false); // wait cursor
    }

    /**
     * <p>Removes specified ActionListener object so that the <br>
     * object will stop receiving action events.</p>
     * 
     * @param l A ActionListener object
     */
    public void removeActionListener(ActionListener l)
    {
        aActionListener = AWTEventMulticaster.remove(aActionListener, l);
    }

    /**
     * <p>Sets the list of configured subsystems.</p>
     * 
     * @param confSys Vector
     */
    public void setListOfConfiguredSystems(Vector confSys)
    {

        Subsystem subsystem = null;

        // The vector is kept by reference for isDuplicateName(). A null argument leaves an empty
        // list and does not touch the combo box.
        if (confSys != null)
        {
            confSystems = confSys;

            Enumeration enumeration = Subsystem.getSubsystemList().elements();

            // 
            // clean the list
            // then iterate through the list
            // 
            getGateDbAliasField().removeAllItems();

            // 
            // add a dummy item
            // 
            getGateDbAliasField().addItem(NLS_SYSOVW_DIALOG.COMBOBOX_DUMMY_ITEM);

            // Only UWO subsystems with a non-blank logic name are added after the placeholder at
            // index 0; two such subsystems give three items.
            while (enumeration.hasMoreElements())
            {

                subsystem = (Subsystem) enumeration.nextElement();

                if ((subsystem.getLogicName() != null) && (subsystem.getLogicName().trim().length() > 0) && (subsystem.isUWO()))
                {

                    // 
                    // fill with a subsystem
                    // 
                    getGateDbAliasField().addItem(subsystem.getLogicName());
                }
            }
        }
        else
        {
            confSystems = new Vector();
        }
    }

    /**
     * <p>Sets the state of buttons, tabs and focus for the selected tab.</p>
     *
     * @param index int
     */
    private void setTabPanelState(int index)
    {

        // For every type, setTabPanelStateDefault() runs first, so the type-specific rules below
        // override the Next state it sets.
        if (tcpip.isSelected())
        {
            setTabPanelStateDefault(index);

            if (index == tcpipPanelNumber)
            {
                // On the tcpip data tab, Next and all later tabs are enabled only when both host
                // and port hold non-blank text. With the tcpip tab at 1, a filled host but blank
                // port disables Next and tabs 2 and 3.
                if ((getHostField().getText() != null) && (getHostField().getText().trim().length() > 0)
                        && (getPortField().getText() != null) && (getPortField().getText().trim().length() > 0))
                {

                    // 
                    // enable the Next button
                    // 
                    getNextButton().setEnabled(true);

                    // 
                    // enable the following panels
                    // 
                    for (int i = index + 1; i < getMainPane().getTabCount(); i++)
                    {
                        getMainPane().setEnabledAt(i, true);
                    }

                }
                else
                {
                    // 
                    // disable the Next button
                    // 
                    getNextButton().setEnabled(false);

                    // 
                    // disable the following panels
                    // 
                    for (int i = index + 1; i < getMainPane().getTabCount(); i++)
                    {
                        getMainPane().setEnabledAt(i, false);
                    }
                }
            }

            // Focus moves to the tab's first field only when none of that tab's fields already has
            // it, so the per-key refresh does not pull the caret out of the field being typed in.
            if (index == tcpipPanelNumber)
            {
                if (!getHostField().hasFocus() && !getPortField().hasFocus())
                {

                    getHostField().requestFocus();
                    getHostField().grabFocus();
                }
            }
            else if (index == dcPanelNumber)
            {
                if (!getSubsysNameField().hasFocus() && !getDBAliasField().hasFocus() && !getMVSSystField().hasFocus()
                        && !getGroupField().hasFocus() && !getMemberField().hasFocus() && !getDescriptionField().hasFocus())
                {

                    getSubsysNameField().requestFocus();
                    getSubsysNameField().grabFocus();
                }
            }
            else if (index == pwhPanelNumber)
            {
                if (!getPWHDBAliasField().hasFocus())
                {

                    getPWHDBAliasField().requestFocus();
                    getPWHDBAliasField().grabFocus();

                    // 
                    // select the text for correction
                    // 
                    getPWHDBAliasField().setSelectionStart(0);
                    // On the warehouse tab the whole alias text is selected, so the preset value
                    // can be typed over at once.
                    getPWHDBAliasField().setSelectionEnd(getPWHDBAliasField().getText().length());
                }
            }

        }
        else if (jdbc.isSelected())
        {
            setTabPanelStateDefault(index);

            if (index == pmServerPanelNumber)
            {
                if (!getPmServerDbAliasField().hasFocus() && !getPmServerDbInstanceField().hasFocus()
                        && !getPmServerDescriptionField().hasFocus())
                {

                    getPmServerDbInstanceField().requestFocus();
                    getPmServerDbInstanceField().grabFocus();
                }
            }

        }
        else if (gateway.isSelected())
        {
            setTabPanelStateDefault(index);

            // With the placeholder database selected, Retrieve and the three gateway input fields
            // are disabled. A real database enables only Retrieve; the input fields are enabled by
            // the gateway list rebuild after a Retrieve or a logon.
            if (getGateDbAliasField().getSelectedIndex() <= 0)
            {
                getRetrieveButton_Gate().setEnabled(false);

                getGateAliasField().setEnabled(false);
                getGateNameField().setEnabled(false);
                getGateDescriptionField().setEnabled(false);
            }
            else
            {
                getRetrieveButton_Gate().setEnabled(true);
            }

            if (index == gatewayConfigPanelNumber)
            {
                if (!getGateAliasField().hasFocus() && !getGateDbAliasField().hasFocus()
                        && !getGateDescriptionField().hasFocus() && !getGateNameField().hasFocus())
                {

                    getGateDbAliasField().requestFocus();
                    getGateDbAliasField().grabFocus();
                }
            }
        }
        else if (imstcpip.isSelected())
        {
            setTabPanelStateDefault(index);

            if (index == imsTcpipPanelNumber)
            {
                // Same rule as the tcpip data tab: the imsServer tab and Next open up only when
                // host and port are both non-blank.
                if ((getHostField().getText() != null) && (getHostField().getText().trim().length() > 0)
                        && (getPortField().getText() != null) && (getPortField().getText().trim().length() > 0))
                {

                    // 
                    // enable the Next button
                    // 
                    getNextButton().setEnabled(true);

                    // 
                    // enable panel for IMS Server
                    // 
                    for (int i = index + 1; i < getMainPane().getTabCount(); i++)
                    {
                        getMainPane().setEnabledAt(i, true);
                    }

                }
                else
                {
                    // 
                    // disable the Next button
                    // 
                    getNextButton().setEnabled(false);

                    // 
                    // disable panel for IMS Server
                    // 
                    for (int i = index + 1; i < getMainPane().getTabCount(); i++)
                    {
                        getMainPane().setEnabledAt(i, false);
                    }
                }
            }

            if (index == imsTcpipPanelNumber)
            {
                if (!getHostField().hasFocus() && !getPortField().hasFocus())
                {

                    getHostField().requestFocus();
                    getHostField().grabFocus();
                }
            }
            else if (index == imsServerPanelNumber)
            {
                if (!getImsServerGroupField().hasFocus() && !getImsServerNameField().hasFocus()
                        && !getImsServerDescriptionField().hasFocus())
                {

                    getImsServerGroupField().requestFocus();
                    getImsServerGroupField().grabFocus();
                }
            }

        }

    }

    /**
     * <p>Sets the state of the OK, Back and Next buttons for the selected tab.</p>
     *
     * @param index int
     */
    private void setTabPanelStateDefault(int index)
    {

        // 
        // check all fields if one is empty
        // set the state of OK button
        // 
        if (checkFields(false))
        {
            // OK follows checkFields(false) on every tab, so it can become enabled before the user
            // reaches the last tab.
            getOKButton().setEnabled(true);
        }
        else
        {
            getOKButton().setEnabled(false);
        }

        // 
        // the backButton
        // 
        if (index > 0)
        {
            // Back is enabled on every tab except index 0.
            getBackButton().setEnabled(true);
        }
        else
        {
            getBackButton().setEnabled(false);
        }

        // Next is enabled while a later tab exists. With 4 tabs, index 2 enables Next and makes it
        // the default; index 3 disables it and OK becomes the default for Enter.
        if (index < getMainPane().getTabCount() - 1)
        {
            // 
            // enable the next button
            // 
            getNextButton().setEnabled(true);

            // Request focus for "Next" button and make "Next" the default button.
            getNextButton().requestDefaultFocus();
            rootPane.setDefaultButton(getNextButton());

        }
        else
        {
            // 
            // Set focus to OKButton
            // 
            getNextButton().setEnabled(false);

            // Request focus for "OK" button and make "OK" the default button.
            getOKButton().requestDefaultFocus();
            rootPane.setDefaultButton(getOKButton());
        }
    }

    /**
     * <p>Shows the dialog.</p>
     * <p>Overrides <code>java.awt.Component.show()</code>.</p>
     */
    public void show()
    {
        // Each show clears the z/OS and TCP/IP fields and the results of an earlier logon. The
        // warehouse alias gets the default "DB2PM".
        userID = null;
        dcVersion = null;
        db2Version = null;
        nbSessions = 0;
        crdStatus = null;
        operatingSystem = null;
        getHostField().setText("");
        // The port field is reset through its verifier instead of with setText.
        portVerifier.setContent(""); // reset false entries
        getSubsysNameField().setText("");
        getDBAliasField().setText("");
        // Enabled again because a Retrieve whose ping returned DBNAME disables the alias field.
        getDBAliasField().setEnabled(true);
        getMemberField().setText("");
        getDescriptionField().setText("");
        getGroupField().setText("");
        getMVSSystField().setText("");
        getPWHDBAliasField().setText("DB2PM");

        // add listener
        getOKButton().addActionListener(aLocalEventHandler);
        // These registrations pair with the removals in dispose().
        getCancelButton().addActionListener(aLocalEventHandler);
        getHelpButton().addActionListener(aLocalEventHandler);
        getRetrieveButton_Gate().addActionListener(aLocalEventHandler);
        getRetrieveButton_ZOS().addActionListener(aLocalEventHandler);
        getNextButton().addActionListener(aLocalEventHandler);
        getBackButton().addActionListener(aLocalEventHandler);
        // add listener
        dbAliasField.addFocusListener(aFocusEventHandler);

        // 
        // set focus on first pane
        // 
        getMainPane().setSelectedIndex(0);

        // 
        // enable the first pane
        // 
        getMainPane().setEnabledAt(0, true);

        // The buttons start disabled and every radio button is cleared, so the type must be chosen
        // again. The tabs after the first stay as the last choice built them.
        getBackButton().setEnabled(false);
        getNextButton().setEnabled(false);
        getOKButton().setEnabled(false);

        Enumeration enumerator = getConnectionChoice().getElements();

        while (enumerator.hasMoreElements())
        {
            JRadioButton radiobutton = (JRadioButton) enumerator.nextElement();
            radiobutton.setSelected(false);
        }

        // set position of dialog
        int dialogWidth = 470;
        int dialogHeight = 440;
        // Centers the 470x440 dialog on the parent: a parent at x=100 with width 800 gives x = 100
        // + 400 - 235 = 265, and one at y=50 with height 600 gives y = 50 + 300 - 220 = 130.
        this.setBounds(parent.getBounds().x + parent.getSize().width / 2 - dialogWidth / 2, parent.getBounds().y + parent.getSize().height / 2 - dialogHeight
                / 2, dialogWidth, dialogHeight);
        // super.show() on a modal dialog blocks until the dialog closes.
        super.show();
    }

    /**
     * <p>Handles the selection changes of the gateway combo boxes.</p>
     */
    private class ItemEventHandler implements ItemListener
    {

        /**
         * Registered on both gateway combo boxes. Each selection change refreshes Retrieve, the
         * alias default and the OK state.
         */
        public void itemStateChanged(ItemEvent itemEvent)
        {

            // Retrieve follows the database combo only while the gateway type is selected.
            if (gateway.isSelected())
            {

                // 
                // enable retrieve button, if not dummy item selected
                // 
                getRetrieveButton_Gate().setEnabled((getGateDbAliasField().getSelectedIndex() > 0));
            }

            // the gateway name is copied into the empty gateway alias field
            if ((getGateNameField().getSelectedIndex() > 0) && ((getGateAliasField().getText() == null) || (getGateAliasField().getText().trim().length() == 0)))
            {
                // Choosing gateway GW1 while the alias field is blank puts GW1 into the alias; a
                // typed alias is kept.
                getGateAliasField().setText((String) getGateNameField().getSelectedItem());
            }

            // 
            // check all fields if one is empty
            // set the state of OK button
            // 
            if (checkFields(false))
            {
                // The OK state is recomputed with checkFields(false), so no message box appears
                // here.
                getOKButton().setEnabled(true);
            }
            else
            {
                getOKButton().setEnabled(false);
            }
        }
    }

    /**
     * <p>Handles the focus events of the alias and port fields.</p>
     */
    private class FocusEventHandler implements FocusListener
    {

        public void focusLost(FocusEvent focusEvent)
        {
        }

        /**
         * Fires for the port field, registered in getPortField(), and for the alias field,
         * registered in show().
         */
        public void focusGained(FocusEvent focusEvent)
        {

            // 
            // copy subsystem name to alias field, if alias field is empty
            // 
            if (((getDBAliasField().getText() == null) || (getDBAliasField().getText().trim().length() == 0))
                    && ((getSubsysNameField().getText() != null) && (getSubsysNameField().getText().trim().length() > 0)))
            {
                // With subsystem name "SUBX" and a blank alias, the alias becomes "SUBX" and OK is
                // enabled.
                getDBAliasField().setText((String) getSubsysNameField().getText());
                getOKButton().setEnabled(true);
            }
            if (focusEvent.getSource().equals(getPortField()))
            {
                // Start and end both 0 put the caret at the beginning with nothing selected.
                getPortField().setSelectionStart(0);
                getPortField().setSelectionEnd(0);
            }
        }
    }

    /**
     * <p>Handles the key events of the dialog.</p>
     */
    private class KeyEventHandler implements KeyListener
    {

        public void keyPressed(KeyEvent e)
        {

            // F1 on the tab pane opens help for the current tab. The context name is the dialog
            // name, an underscore and the panel name, for example addsubsystem_dialog_TcpIPPanel.
            if (e.getSource().equals(getMainPane()) && (e.getKeyCode() == java.awt.event.KeyEvent.VK_F1))
            {

                // get the context panel
                Component pane = getMainPane().getSelectedComponent();

                // assemble help context name
                String context = getName() + "_" + pane.getName();

                // call method
                try
                {
                    JavaHelp.getHelpFromModal(AddSubsystemDialog.this, context);
                }
                catch (Exception ex)
                {
                    handleException(ex);
                }
            }
            else
            {
                // Every other pressed key goes to this dialog's own keyPressed.
                AddSubsystemDialog.this.keyPressed(e);
            }
        }

        public void keyReleased(KeyEvent e)
        {
        }

        public void keyTyped(KeyEvent e)
        {

            if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
            {

                // if OK button is enabled and focused
                if (getOKButton().isEnabled() && getOKButton().hasFocus())
                {
                    doOKAction();
                }

                // if Cancel button focused
                else if (getCancelButton().hasFocus())
                {
                    dispose();
                }

                else if (getHelpButton().hasFocus())
                {
                    getPanelHelp();
                }

                // OK button enabled on one of the final panels
                else if (getOKButton().isEnabled()
                        && ((getMainPane().getSelectedIndex() == pwhPanelNumber) || (getMainPane().getSelectedIndex() == pmServerPanelNumber)
                                || (getMainPane().getSelectedIndex() == gatewayConfigPanelNumber) || (getMainPane().getSelectedIndex() == imsServerPanelNumber)))
                {

                    doOKAction();
                }
            }
            else
            {
                // Typed keys other than VK_ENTER recompute the button and tab state for the
                // current tab, so OK and Next follow the text as it is entered.
                setTabPanelState(getMainPane().getSelectedIndex());
            }
        }
    }

    /**
     * <p>Handles the action events of buttons, radio buttons and the logon dialog, and the tab changes.</p>
     */
    private class LocalEventHandler implements ActionListener, ChangeListener
    {

        public void stateChanged(ChangeEvent e)
        {

            // tab changed
            if (e.getSource() instanceof JTabbedPane)
            {
                // Every tab change, including those caused by Back, Next and setSelectedIndex
                // calls, recomputes the state for the newly selected tab.
                setTabPanelState(getMainPane().getSelectedIndex());
            }
        }

        public void actionPerformed(ActionEvent e)
        {

            Object source = e.getSource();
            String command = e.getActionCommand();

            // Buttons are dispatched by action command, ignoring case; LogonDialog results are
            // recognized by the source's type.
            if (source instanceof JButton)
            {

                // OK-Button pressed
                if (command.equalsIgnoreCase("OK"))
                {
                    doOKAction();
                }
                // Retrieve-Button pressed
                else if (command.equalsIgnoreCase("Retrieve"))
                {
                    // check information
                    String hostName = getHostField().getText().trim();
                    String portString = getPortField().getText().trim();
                    String gatewayGroup = null;
                    Subsystem gateway = null;
                    // The local variable gateway hides the radio-button field, hence the qualified
                    // AddSubsystemDialog.this.gateway. The local holds the Subsystem stored under
                    // the selected database text, or null when none is found.
                    if (AddSubsystemDialog.this.gateway.isSelected())
                    {
                        gatewayGroup = (String) getGateDbAliasField().getSelectedItem();
                        gateway = (Subsystem) Subsystem.getSubsystemList().get(gatewayGroup);
                    }

                    // 
                    if (isDemoMode())
                    {

                        // Demo mode fills name, alias and warehouse alias with fixed text, adds a
                        // demo gateway entry, enables the gateway inputs and OK, then opens the
                        // logon dialog.
                        getSubsysNameField().setText("SUB0");
                        getDBAliasField().setText("SUB0");
                        getPWHDBAliasField().setText("SUB0");

                        getSubsysNameField().setEnabled(false);

                        getGateNameField().addItem("Demo Gateway");
                        getGateNameField().setEnabled(true);
                        getGateAliasField().setEnabled(true);
                        getGateDescriptionField().setEnabled(true);
                        if (gateway != null)
                        {
                            gateRealDbAlias = gateway.getName();
                        }

                        getOKButton().setEnabled(true);

                        // open logon dialog
                        openLogonDialog();

                        // This return skips the ping and the logged-on checks below.
                        return;
                    }
                    // 
                    else if ((gateway != null) && (gateway.isUWO()))
                    {

                        // A logged-on entry under the same key already carries data source
                        // information, so the gateway list is filled at once. Otherwise the logon
                        // dialog fetches the data and the LogonDialog branch fills the list.
                        Subsystem loggedOnGateway = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(gatewayGroup);

                        // gateRealDbAlias is set before the logged-on check, so it holds the UWO
                        // subsystem's name even when a logon follows.
                        gateRealDbAlias = gateway.getName();

                        if (loggedOnGateway != null)
                        {
                            // 
                            // read db2version and platform if object exists
                            // 
                            HashMap dataSourceInformation = loggedOnGateway.getDataSourceInformation();

                            if (dataSourceInformation == null)
                            {
                                return;
                            }

                            ArrayList gatewayInfo = (ArrayList) dataSourceInformation.get("GATEWAYS");

                            // The name list is rebuilt with the placeholder first, then each
                            // gateway entry that has a non-null NAME; entries without NAME are
                            // skipped.
                            getGateNameField().removeAllItems();

                            getGateNameField().addItem(NLS_SYSOVW_DIALOG.COMBOBOX_DUMMY_ITEM);
                            getGateNameField().setEnabled(true);
                            getGateAliasField().setEnabled(true);
                            getGateDescriptionField().setEnabled(true);

                            // A missing or empty GATEWAYS list shows a message and returns focus
                            // to the database combo, leaving only the placeholder in the name
                            // list.
                            if ((gatewayInfo == null) || ((gatewayInfo != null) && (gatewayInfo.size() == 0)))
                            {

                                MessageBox msg = new MessageBox(parent);
                                msg.setThreadLess(true);

                                msg.showMessageBox(3610);

                                // 
                                // return to the database selection for correction
                                // 
                                getGateDbAliasField().requestFocus();
                                return;
                            }

                            HashMap gatewayElement = null;

                            // 
                            // add the gateways to the combobox
                            // 
                            for (int i = 0; i < gatewayInfo.size(); i++)
                            {

                                gatewayElement = (HashMap) gatewayInfo.get(i);

                                if (gatewayElement.get("NAME") != null)
                                {
                                    getGateNameField().addItem((String) gatewayElement.get("NAME"));
                                }
                            }
                        }
                        else
                        {
                            // open logon dialog
                            openLogonDialog();
                        }

                    }

                    // 
                    else if ((hostName == null) || (hostName.length() <= 0) || (portString == null) || (portString.length() <= 0))
                    {

                        // A blank host or port shows a message box and stops without pinging.
                        MessageBox msg = new MessageBox(parent);

                        msg.setThreadLess(true);

                        msg.showMessageBox(3601);
                    }
                    else
                    {

                        // The ping target is host and port joined by a colon: host1 and 5001 give
                        // host1:5001.
                        Properties dbVersions = UtilityCollection.ping(hostName + ":" + portString);

                        if (dbVersions != null)
                        {
                            // The returned DBNAME fills both name and alias, and the warehouse
                            // alias is cleared. A non-null DBNAME also disables the alias field
                            // until the next show().
                            getSubsysNameField().setText(dbVersions.getProperty("DBNAME"));
                            getDBAliasField().setText(dbVersions.getProperty("DBNAME"));
                            getPWHDBAliasField().setText("");
                            if (dbVersions.getProperty("DBNAME") != null)
                            {
                                getDBAliasField().setEnabled(false);
                            }

                            // OK is enabled before the logon dialog opens, based on the ping
                            // result alone.
                            getOKButton().setEnabled(true);

                            // open logon dialog
                            openLogonDialog();
                        }
                        else
                        {

                            // A null ping result shows the same message box as blank input.
                            MessageBox msg = new MessageBox(parent);

                            msg.setThreadLess(true);

                            msg.showMessageBox(3601);
                        }
                    }
                }

                // Cancel-Button pressed
                else if (command.equalsIgnoreCase("Cancel"))
                {
                    dispose();
                }

                // Help-Button pressed
                else if (command.equalsIgnoreCase("Help"))
                {
                    try
                    {
                        getPanelHelp();
                    }
                    catch (Exception ex)
                    {
                        handleException(ex);
                    }
                }

                // Back-Button pressed
                else if (command.equalsIgnoreCase("go.Back"))
                {
                    int index = getMainPane().getSelectedIndex();

                    // Back stops at index 0, and the tab change triggers the state refresh.
                    if (index > 0)
                    {
                        getMainPane().setSelectedIndex(index - 1);
                    }
                }

                // Next-Button pressed
                else if (command.equalsIgnoreCase("go.Next"))
                {
                    int index = getMainPane().getSelectedIndex();

                    // Next stops at the last tab, and the tab change triggers the state refresh.
                    if (index < (getMainPane().getTabCount() - 1))
                    {
                        getMainPane().setSelectedIndex(index + 1);
                    }
                }
            }

            else if (source instanceof JRadioButton)
            {

                if (command.equalsIgnoreCase("tcpip"))
                {
                    selectedSubsystem = "zos";

                    // Keeps only tab 0, the protocol tab, and drops whatever an earlier choice
                    // appended, so switching types never stacks tabs.
                    while (getMainPane().getTabCount() > 1)
                    {
                        getMainPane().removeTabAt(getMainPane().getTabCount() - 1);
                    }

                    // With the protocol tab at 0, the data collection, details and warehouse tabs
                    // get indices 1, 2 and 3.
                    tcpipPanelNumber = getMainPane().getTabCount();
                    getMainPane().insertTab(NLS_SYSOVW_DIALOG.DATACOLL_TAB, null, getTcpipPanel(), null, tcpipPanelNumber);

                    dcPanelNumber = getMainPane().getTabCount();
                    getMainPane().insertTab(NLS_SYSOVW_DIALOG.DB2SUB_TAB, null, getDB2SubsystemPanel(), null, dcPanelNumber);

                    pwhPanelNumber = getMainPane().getTabCount();
                    getMainPane().insertTab(NLS_SYSOVW_DIALOG.PERFWH_TAB, null, getPWHPanel(), null, pwhPanelNumber);

                    setTabPanelState(getMainPane().getSelectedIndex());

                    // 
                    // disable the panes after the next one
                    // 
                    for (int i = getMainPane().getSelectedIndex() + 2; i < getMainPane().getTabCount(); i++)
                    {
                        // setTabPanelState() has just run for the protocol tab at index 0. The
                        // loop then disables tabs from index 2, here the details and warehouse
                        // tabs, leaving the data collection tab reachable.
                        getMainPane().setEnabledAt(i, false);
                    }
                }

                else if (command.equalsIgnoreCase("jdbc"))
                {
                    selectedSubsystem = "uwo";

                    while (getMainPane().getTabCount() > 1)
                    {
                        getMainPane().removeTabAt(getMainPane().getTabCount() - 1);
                    }

                    // The jdbc choice adds a single server tab, normally at index 1.
                    pmServerPanelNumber = getMainPane().getTabCount();
                    getMainPane().insertTab(NLS_SYSOVW_DIALOG.PMSERVER_TAB, null, getPMServerPanel(), null, pmServerPanelNumber);

                    setTabPanelState(getMainPane().getSelectedIndex());
                }

                else if (command.equalsIgnoreCase("gatewayjdbc"))
                {
                    selectedSubsystem = "gateway";

                    while (getMainPane().getTabCount() > 1)
                    {
                        getMainPane().removeTabAt(getMainPane().getTabCount() - 1);
                    }

                    // The gateway choice adds one configuration tab at index 1. The loop below
                    // starts at index 2, beyond the last of the two tabs, so it disables nothing.
                    gatewayConfigPanelNumber = getMainPane().getTabCount();
                    getMainPane().insertTab(NLS_SYSOVW_DIALOG.GATEWAYCONFIG_TAB, null, getGatewayConfigPanel(), null, gatewayConfigPanelNumber);

                    setTabPanelState(getMainPane().getSelectedIndex());
                    // 
                    // disable the panes after the next one
                    // 
                    for (int i = getMainPane().getSelectedIndex() + 2; i < getMainPane().getTabCount(); i++)
                    {
                        getMainPane().setEnabledAt(i, false);
                    }
                }

                else if (command.equalsIgnoreCase("imstcpip"))
                {
                    selectedSubsystem = "ims";

                    while (getMainPane().getTabCount() > 1)
                    {
                        getMainPane().removeTabAt(getMainPane().getTabCount() - 1);
                    }

                    // getImsTcpipPanel() takes over the current host and port panel and clears
                    // tcpipPanel, so a later tcpip choice builds a new panel that takes the same
                    // fields back.
                    imsTcpipPanelNumber = getMainPane().getTabCount();
                    getMainPane().insertTab(NLS_SYSOVW_DIALOG.DATACOLL_TAB, null, getImsTcpipPanel(), null, imsTcpipPanelNumber);

                    imsServerPanelNumber = getMainPane().getTabCount();
                    getMainPane().insertTab(NLS_SYSOVW_DIALOG.IMSSERVER_TAB, null, getImsServerPanel(), null, imsServerPanelNumber);

                    setTabPanelState(getMainPane().getSelectedIndex());
                }

            }
            else if (source instanceof LogonDialog)
            {

                // 
                // read db2version and operating system
                // 
                HashMap dataSourceInformation = logonDialog.getDataSourceInformation();
                // The logon dialog's data source information, data-sharing information and
                // subsystem are read from the logonDialog field after it reports back.
                HashMap dsgInformation = logonDialog.getDSGInformation();
                Subsystem subsystem = logonDialog.getSubsystem();
                // Without data source information, every value stays as it was.
                if (dataSourceInformation == null)
                {
                    return;
                }

                if (isDemoMode())
                {
                    // Demo mode sets fixed versions, an unknown operating system and a
                    // not-applicable trace status.
                    dcVersion = "V7";
                    db2Version = "V7";
                    operatingSystem = NLS_SYSOVW_DIALOG.UNKNOWN;
                    crdStatus = NLS_SYSOVW_DIALOG.NOTAPPLIC;
                }
                else if (subsystem.isZOS())
                {
                    // Only a successful logon changes state; after a failed one the earlier values
                    // stay.
                    if (((LogonDialog) source).isLogonSuccessfull())
                    {

                        dcVersion = (String) dataSourceInformation.get("DATA SOURCE VERSION");
                        db2Version = (String) dataSourceInformation.get("DB2 VERSION");

                        userID = subsystem.getUserID();
                        getGroupField().setText((String) dataSourceInformation.get("GROUP NAME"));
                        if (dsgInformation != null)
                        {
                            getMemberField().setText((String) dsgInformation.get("MEMBER"));
                            getMVSSystField().setText((String) dsgInformation.get("SYSTEM NAME"));
                        }
                        int index = 0;
                        // crdStatus comes from the first CRD INFORMATION row whose USERID equals
                        // the user, ignoring case; the break stops at that row.
                        ArrayList array2 = (ArrayList) dataSourceInformation.get("CRD INFORMATION");
                        for (index = 0; index < array2.size(); index++)
                        {
                            HashMap contents = (HashMap) array2.get(index);
                            if (((String) contents.get("USERID")).equalsIgnoreCase(userID))
                            {
                                crdStatus = (String) contents.get("STATUS");
                                break;
                            }
                        }

                        ArrayList array = (ArrayList) dataSourceInformation.get("USER INFORMATION");
                        // Unlike the status loop, this one does not break, so the last matching
                        // row sets the session count, for example 2 TCPIP plus 3 APPC gives 5.
                        for (index = 0; index < array.size(); index++)
                        {
                            HashMap contents = (HashMap) array.get(index);
                            if (((String) contents.get("USERID")).equalsIgnoreCase(userID))
                            {
                                nbSessions = ((Integer) contents.get("TCPIP SESSIONS")).intValue() + ((Integer) contents.get("APPC SESSIONS")).intValue();
                            }
                        }
                        // The operating system is stored as sent, and getNewElement() falls back
                        // to UNKNOWN when it is null.
                        operatingSystem = (String) dataSourceInformation.get("OPERATING SYSTEM");
                    }

                }
                else if (subsystem.isUWO())
                {
                    // 
                    // read the gateways of the subsystem
                    // 
                    ArrayList gatewayInfo = (ArrayList) dataSourceInformation.get("GATEWAYS");

                    // Same gateway list rebuild as on the Retrieve path: placeholder first, then
                    // the named entries. An empty list shows a message and sends focus back to the
                    // database combo.
                    getGateNameField().removeAllItems();

                    getGateNameField().addItem(NLS_SYSOVW_DIALOG.COMBOBOX_DUMMY_ITEM);
                    getGateNameField().setEnabled(true);
                    getGateAliasField().setEnabled(true);
                    getGateDescriptionField().setEnabled(true);

                    if ((gatewayInfo == null) || ((gatewayInfo != null) && (gatewayInfo.size() == 0)))
                    {

                        MessageBox msg = new MessageBox(parent);
                        msg.setThreadLess(true);

                        msg.showMessageBox(3610);

                        // 
                        // return to the database selection for correction
                        // 
                        getGateDbAliasField().requestFocus();

                        return;
                    }

                    HashMap gatewayElement = null;

                    // 
                    // add the gateways to the combobox
                    // 
                    for (int i = 0; i < gatewayInfo.size(); i++)
                    {

                        gatewayElement = (HashMap) gatewayInfo.get(i);

                        if (gatewayElement.get("NAME") != null)
                        {
                            getGateNameField().addItem((String) gatewayElement.get("NAME"));
                        }
                    }
                }
            }
        }
    }
}

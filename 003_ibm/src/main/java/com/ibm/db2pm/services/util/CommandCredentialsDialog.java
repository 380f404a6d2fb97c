/*
 * Modal dialog that asks for a user ID and a password. On confirmation it exposes them through
 * getResult as {userID, password}; the result stays null if the dialog is cancelled, closed or
 * escaped. One EventHandler serves three roles. It handles the button actions and the Escape and
 * Enter keys. It also receives content changes from the field verifiers, which enable OK only when
 * both fields are non-blank. Components are built lazily by their getters, and initialize sizes
 * the fields before assembling the content pane. The selected command string chooses the
 * "CANCELACT" resource texts when it is "selected.cancelact", and the force texts for any other
 * value.
 */
package com.ibm.db2pm.services.util;

import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import com.ibm.db2pm.services.swing.verifier.CharacterVerifier;
import com.ibm.db2pm.services.swing.verifier.ContentChangeListener;
import com.ibm.db2pm.services.swing.verifier.LengthInputVerifier;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class CommandCredentialsDialog extends JDialog {

    /** The resource bundle. */
    protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle( "com.ibm.db2pm.services.nls.NLSB1");
    
    /** Action command. */
    private static final String CMD_OK = "cmd.ok"; 
    
    /** Action command. */
    private static final String CMD_CANCEL = "cmd.cancel";

    /**
     * A single handler instance, shared by every field, button and verifier that registers it.
     */
    private EventHandler m_eventHandler = null;
    
    private JPanel m_contentPane = null;
    
    private JPanel m_buttonPanel = null;
    
    private JButton m_buttonOK = null;
    
    private JButton m_buttonCancel = null;

    private JLabel m_headerLabel = null;
    
    private JPanel m_centerPanel = null;
    
    private JLabel m_labelUserID = null;
    
    private JTextField m_textUserID = null;
    
    private JLabel m_labelPassword = null;
    
    private JPasswordField m_passwordField = null;
    
    /** The command the user is about to confirm. */
    private String m_selectedCmd = null;
    
    /** The result of the dialog.
     * The first field is the user id, the second the password. */
    protected String[] m_result = null;
    
    private class EventHandler extends KeyAdapter implements ActionListener, ContentChangeListener {

        /**
         * Both buttons close the dialog, but only OK stores a result, so Cancel leaves getResult
         * null.
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand().equals(CMD_OK)) {
                storeResult();
            }
            CommandCredentialsDialog.this.dispose();
        }

        /**
         * Both values are trimmed before checking. For example, a user ID of "  " with password
         * "x" keeps OK disabled.
         */
        public void contentChanged(JTextField source) {
            String userID = CommandCredentialsDialog.this.getTextUserID().getText().trim();
            String passwd = new String(CommandCredentialsDialog.this.getPasswordField().getPassword()).trim();
            CommandCredentialsDialog.this.getButtonOK().setEnabled(userID.length() > 0 && passwd.length() > 0);
        }

        /**
         * Registered on both fields and both buttons, so the keys work wherever focus is. Escape
         * closes without a result. Enter acts like OK only while OK is enabled; otherwise it is
         * ignored.
         */
        public void keyPressed(KeyEvent evt) {
          super.keyPressed(evt);
          if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            CommandCredentialsDialog.this.dispose();
          } else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (getButtonOK().isEnabled()) {
                storeResult();
                CommandCredentialsDialog.this.dispose();
            }
          }
        }

        /**
         * The user ID is stored trimmed, but the password is stored exactly as typed. The enable
         * check in contentChanged trims the password, yet a password like "pw " is stored with its
         * trailing space.
         */
        private void storeResult() {
            String userID = CommandCredentialsDialog.this.getTextUserID().getText().trim();
            String passwd = new String(CommandCredentialsDialog.this.getPasswordField().getPassword());
            CommandCredentialsDialog.this.m_result = new String[] { userID, passwd};
        }

    }
    
    /**
     * Class constructor
     */
    public CommandCredentialsDialog(final JFrame parent, String selectedCmd) {
        super(parent);
        // Must be set before initialize, because building the content pane reads it to pick the
        // header text; a null value fails there.
        m_selectedCmd = selectedCmd;
        initialize();
        // Placed after initialize, because pack has set the size needed for positioning.
        setLocationRelativeTo(parent);
    }

    /**
     * Null or blank input is ignored, so any text already in the field stays.
     */
    public void setUserID(String userID) {
        if (userID != null) {
            userID = userID.trim();
            if (userID.length() > 0) {
                getTextUserID().setText(userID);
            }
        }
    }
    
    /**
     * Replaces the default title from initialize; the handle is the only MessageFormat argument,
     * and the resource key is chosen by the same test as the header.
     */
    public void setApplicationHandle(long val) {
        if (m_selectedCmd.equals("selected.cancelact")) {
            setTitle(MessageFormat.format(resNLSB1.getString("CMDCREDENTIALS_CANCELACT_TITLE"), new Long(val)));
        }
        else {
            setTitle(MessageFormat.format(resNLSB1.getString("CMDCREDENTIALS_FORCE_TITLE"), new Long(val)));
        }
    }
    
    /**
     * Null until the user confirms with OK or with Enter while OK is enabled.
     */
    public String[] getResult() {
        return m_result;
    }
    
    /**
     * This method initializes this dialog.
     * 
     */
    private void initialize() {
        
        // Both fields get the larger of their two preferred widths and heights so they line up in
        // the grid. This has to happen before the content pane is built and packed.
        int textWidth = Math.max(getTextUserID().getPreferredSize().width, getPasswordField().getPreferredSize().width); 
        int textHeight = Math.max(getTextUserID().getPreferredSize().height, getPasswordField().getPreferredSize().height); 
        
        getTextUserID().setPreferredSize(new Dimension(textWidth, textHeight));
        getPasswordField().setPreferredSize(new Dimension(textWidth, textHeight));
        
        setTitle(resNLSB1.getString("CMDCREDENTIALS_FORCE_DEFTITLE"));
        setName("CommandCredentials");
        setContentPane(getJContentPane());
        pack();
        setResizable(false);
        // Because the dialog is modal, setVisible(true) blocks the caller until the dialog is
        // disposed, after which getResult can be read.
        setModal(true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    private EventHandler getEventHandler() {
        if (m_eventHandler == null) {
            m_eventHandler = new EventHandler();
        }
        
        return m_eventHandler;
    }
    
    /**
     * This method initializes jContentPane.
     * 
     * @return JPanel
     */
    private JPanel getJContentPane() {
        if (m_contentPane == null) {
            m_headerLabel = new JLabel();
            m_contentPane = new JPanel();
            m_contentPane.setLayout(new BorderLayout());
            
            // Only the exact value "selected.cancelact" selects the cancel header; any other value
            // gets the general header.
            if (m_selectedCmd.equals("selected.cancelact")) {
                m_headerLabel.setText(resNLSB1.getString("CMDCREDENTIALS_CANCELACT_HEADER"));
            }
            else {
                m_headerLabel.setText(resNLSB1.getString("CMDCREDENTIALS_HEADER"));
            }
            
            m_headerLabel.setName("header label");
            m_headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
            m_headerLabel.setHorizontalTextPosition(SwingConstants.CENTER);
            m_headerLabel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10)); 
            m_contentPane.add(m_headerLabel, BorderLayout.NORTH);
            m_contentPane.add(getCenterPanel(), BorderLayout.CENTER);
            m_contentPane.add(getButtonPanel(), BorderLayout.SOUTH);
        }
        return m_contentPane;
    }

    /**
     * This method initializes the button panel.
     * 
     * @return JPanel
     */
    private JPanel getButtonPanel() {
        if (m_buttonPanel == null) {
            m_buttonPanel = new JPanel();
            m_buttonPanel.setLayout(new FlowLayout());
            ((FlowLayout)m_buttonPanel.getLayout()).setAlignment(FlowLayout.CENTER);
            m_buttonPanel.add(getButtonOK());
            m_buttonPanel.add(getButtonCancel());
            m_buttonPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 20));
        }
        return m_buttonPanel;
    }

    /**
     * This method initializes the OK button.
     * 
     * @return JButton
     */
    protected JButton getButtonOK() {
        if (m_buttonOK == null) {
            m_buttonOK = new JButton();
            m_buttonOK.setText(resNLSB1.getString("CMDCREDENTIALS_BUTTON_OK"));
            m_buttonOK.setName("OK Button");
            // OK starts disabled; contentChanged enables it once both fields hold non-blank text.
            m_buttonOK.setEnabled(false);
            m_buttonOK.setActionCommand(CMD_OK);
            m_buttonOK.addActionListener(getEventHandler());
            m_buttonOK.addKeyListener(getEventHandler());
            m_buttonOK.setDefaultCapable(true);
        }
        return m_buttonOK;
    }

    /**
     * This method initializes the cancel button.
     * 
     * @return JButton
     */
    private JButton getButtonCancel() {
        if (m_buttonCancel == null) {
            m_buttonCancel = new JButton();
            m_buttonCancel.setText(resNLSB1.getString("CMDCREDENTIALS_BUTTON_CANCEL"));
            m_buttonCancel.setName("Cancel Button");
            m_buttonCancel.setActionCommand(CMD_CANCEL);
            m_buttonCancel.addActionListener(getEventHandler());
            m_buttonCancel.addKeyListener(getEventHandler());
        }
        return m_buttonCancel;
    }

    /**
     * This method initializes the center panel.
     * 
     * @return JPanel
     */
    private JPanel getCenterPanel() {
        if (m_centerPanel == null) {
            MultiCellLayout mcl = new MultiCellLayout();
            MultiCellConstraints mcc = new MultiCellConstraints();
            mcl.setHorizontalDocking(2);
            mcl.setVerticalDocking(2);

            m_labelUserID = new JLabel();
            m_labelPassword = new JLabel();
            m_centerPanel = new JPanel();
            m_centerPanel.setLayout(mcl);
            m_labelUserID.setText(resNLSB1.getString("CMDCREDENTIALS_LABEL_USERID"));
            m_labelUserID.setName("label user id");
            m_labelUserID.setLabelFor(getTextUserID());
            m_labelPassword.setText(resNLSB1.getString("CMDCREDENTIALS_LABEL_PASSWORD"));
            m_labelPassword.setName("label for password");
            m_labelPassword.setLabelFor(getPasswordField());
            // Labels go in column 1 and fields in column 2, with user ID in row 1 and password in
            // row 2.
            mcc.setX(1).setY(1).setHorizontalAlignment(4);
            m_centerPanel.add(m_labelUserID, mcc);
            mcc.setX(2).setY(1);
            m_centerPanel.add(getTextUserID(), mcc);
            mcc.setX(1).setY(2);
            m_centerPanel.add(m_labelPassword, mcc);
            mcc.setX(2).setY(2);
            m_centerPanel.add(getPasswordField(), mcc);
            m_centerPanel.setBorder(BorderFactory.createEmptyBorder(30, 10, 30, 10));
        }
        return m_centerPanel;
    }

    /**
     * This method initializes jTextField for the user id.
     * 
     * @return JTextField
     */
    protected JTextField getTextUserID() {
        if (m_textUserID == null) {
            // Verifier for the user id text. The user id must be max 16 characters.
            CharacterVerifier cv = new CharacterVerifier(new LengthInputVerifier(16), CharacterVerifier.CHARACTER);
            
            m_textUserID = new JTextField();
            m_textUserID.setName("user id text field");
            m_textUserID.setColumns(16);
            m_textUserID.addKeyListener(getEventHandler());
            
            // Allow more characters.
            cv.appendAllowedCharacters(CharacterVerifier.NUMERIC);
            cv.appendAllowedCharacters(new char[] {'$', '_', '-'});
            
            // Set the verifier.
            cv.setTextField(m_textUserID);
            // Feeds the handler's contentChanged, which keeps the OK button's enabled state
            // current.
            cv.addChangeListener(getEventHandler());
        }
        return m_textUserID;
    }

    /**
     * This method initializes jPasswordField.
     * 
     * @return JPasswordField
     */
    protected JPasswordField getPasswordField() {
        if (m_passwordField == null) {
            // Verifier for the password. The password must be max 64 characters.
            LengthInputVerifier liv = new LengthInputVerifier(64);
            
            m_passwordField = new JPasswordField();
            m_passwordField.setColumns(16);
            m_passwordField.addKeyListener(getEventHandler());
            
            // Set the verifier.
            liv.setTextField(m_passwordField);
            liv.addChangeListener(getEventHandler());
        }
        return m_passwordField;
    }
    
}

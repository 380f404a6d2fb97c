/*
 * A modal dialog that asks for a user ID and password before an application is forced, and hands
 * them back to the caller as a two-element array. The constructor builds every component through
 * lazy getters, and one shared EventHandler listens to the buttons, key presses and field edits.
 * The OK button is enabled only while both fields hold text. OK or Enter stores the values in
 * m_result and closes the dialog, while Cancel, Escape or the window close button close it with
 * nothing stored, so a caller shows the dialog and then reads getResult.
 */
package com.ibm.db2pm.thread.summary;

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

/**
 * This class provides a simple dialog to enter UserID/Password to force an application
 */
class CommandCredentialsDlg extends JDialog{

	/** the National-Language resource bundle */
	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle( "com.ibm.db2pm.services.nls.NLSB1") ;

	// action commands of the buttons
	private final static String CMD_OK = "cmd.ok";
	private final static String CMD_CANCEL = "cmd.cancel";
	/**
	 * A single handler instance serves both buttons and both fields, so every listener callback
	 * reaches the same back-reference to this dialog.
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

	/**
	 * Stays null until storeResult runs; afterwards it holds the trimmed user ID and the password
	 * exactly as typed.
	 */
	protected String[] m_result = null;

	/**
	 * The default constructor
	 * @param owner   javax.swing.JFrame - the parent Frame
	 */
	public CommandCredentialsDlg(JFrame owner) {
		super(owner);
		initialize();
		
		// Runs after initialize, because pack has set the dialog's size by then and centering
		// needs that size.
		setLocationRelativeTo(owner);
	}
	
	
	/**
	 * This method pre-fills the UserID field
	 * @param userId   java.lang.String - the user id
	 */
	public void setUserID(String userId) {
		
		// Null, empty or blank input leaves the field as it is; for example "  ABC " is entered as
		// "ABC".
		if (userId != null) {
			String temp = userId.trim();
			if (temp.length() > 0 ) {
				getTextUserID().setText(temp);
			}
		}
		
	}
	
	public void setApplicationHandle(long value) {		
		// The handle is boxed and given to MessageFormat as the only argument, which formats a
		// Long with the locale's number format, so 12345 may show as "12,345".
		this.setTitle(MessageFormat.format(resNLSB1.getString("CMDCREDENTIALS_FORCE_TITLE"), new Long(value)));
	}
	
	
	/**
	 * This method returns the result values
	 * 	If the return value is null, the dialog was closed without confirming.
	 * 	Otherwise the return value contains two elements (userID/Password)
	 */	
	public String[] getResult() {
		// Returns the stored array itself, not a copy.
		return m_result;
	}
	
	
	/**
	 * This method initializes this dialog
	 */
	private void initialize() {
		
		// make sure that preferred sizes of textfields for userid/password are the same
		int width  = Math.max(getTextUserID().getPreferredSize().width, getPasswordField().getPreferredSize().width);
		// Each field gets the larger of the two preferred sizes; if the widths are 180 and 190,
		// both fields become 190 wide, so they line up in the grid.
		int height = Math.max(getTextUserID().getPreferredSize().height, getPasswordField().getPreferredSize().height);
		getTextUserID().setPreferredSize(new Dimension(width, height));
		getPasswordField().setPreferredSize(new Dimension(width, height));
		
		this.setTitle(resNLSB1.getString("CMDCREDENTIALS_FORCE_DEFTITLE"));
		this.setName("CommandCredentials");
		this.setContentPane(getJContentPane());
		this.pack();
		this.setResizable(false);
		// Because the dialog is modal, setVisible(true) blocks the caller until one of the dispose
		// calls, after which getResult is ready to read.
		this.setModal(true);
		
		// Closing through the window frame disposes the dialog without calling storeResult, so the
		// result remains null.
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);		
	}
	
	
	/**
	 * Standard getter methods
	 */
	private EventHandler getEventHandler() {
		// Created on first use because initialize calls getTextUserID, which registers this
		// handler, before the content pane is built.
		if (m_eventHandler == null) {
			m_eventHandler = new EventHandler(this);
		}
		return m_eventHandler;
	}
	private JPanel getJContentPane() {
		if(m_contentPane == null) {
			m_headerLabel = new JLabel();
			
			m_contentPane = new JPanel();
			m_contentPane.setLayout(new BorderLayout());
			m_headerLabel.setText(resNLSB1.getString("CMDCREDENTIALS_HEADER"));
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
	
	protected JButton getButtonOK() {
		if (m_buttonOK == null) {
			m_buttonOK = new JButton();
			m_buttonOK.setText(resNLSB1.getString("CMDCREDENTIALS_BUTTON_OK"));
			m_buttonOK.setName("OK Button");
			// Starts disabled; only contentChanged turns it on, once both fields are non-empty.
			m_buttonOK.setEnabled(false);
			m_buttonOK.setActionCommand(CMD_OK);
			m_buttonOK.addActionListener(getEventHandler());
			m_buttonOK.addKeyListener(getEventHandler());
			// Enter is handled in EventHandler.keyPressed by each component that registered the
			// handler, whatever the default-button setting.
			m_buttonOK.setDefaultCapable(true);
		}
		
		return m_buttonOK;	
	}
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

	private JPanel getCenterPanel() {
		
		if (m_centerPanel == null) {
			
			MultiCellLayout centerPanelLayout = new MultiCellLayout();
			MultiCellConstraints  centerPanelConstraints = new MultiCellConstraints();
			centerPanelLayout.setHorizontalDocking(2);
			centerPanelLayout.setVerticalDocking(2);
			
			m_labelUserID = new JLabel();
			m_labelPassword= new JLabel();
			
			m_centerPanel = new JPanel();
			
			m_centerPanel.setLayout(centerPanelLayout);
			
	
			// label to explain user id
			m_labelUserID.setText(resNLSB1.getString("CMDCREDENTIALS_LABEL_USERID"));
			m_labelUserID.setName("label user id");
			m_labelUserID.setLabelFor(getTextUserID());

			// label to explain to enter password
			m_labelPassword.setText(resNLSB1.getString("CMDCREDENTIALS_LABEL_PASSWORD"));
			m_labelPassword.setName("label for password");
			m_labelPassword.setLabelFor(getPasswordField());
						
			// The same constraints object is changed before each add, so the alignment set here
			// stays on it for the later cells: labels go in column 1, fields in column 2, user ID
			// in row 1, password in row 2.
			centerPanelConstraints.setX(1).setY(1).setHorizontalAlignment(4);
			m_centerPanel.add(m_labelUserID, centerPanelConstraints);
			
			centerPanelConstraints.setX(2).setY(1);
			m_centerPanel.add(getTextUserID(), centerPanelConstraints);

			centerPanelConstraints.setX(1).setY(2);
			m_centerPanel.add(m_labelPassword, centerPanelConstraints);

			centerPanelConstraints.setX(2).setY(2);
			m_centerPanel.add(getPasswordField(), centerPanelConstraints);
			
			m_centerPanel.setBorder(BorderFactory.createEmptyBorder(30, 10, 30, 10));			
		}
		
		return m_centerPanel;
		
	}
	
	protected JTextField getTextUserID() {
		
		if (m_textUserID == null) {
			
			// The 16 passed to LengthInputVerifier matches the 16 columns of the field; numeric
			// characters and '$', '_', '-' are appended to the allowed set below.
			CharacterVerifier verifier = new CharacterVerifier(new LengthInputVerifier(16), CharacterVerifier.CHARACTER);
			
			m_textUserID = new JTextField();
			m_textUserID.setName("user id text field");
			m_textUserID.setColumns(16);
			m_textUserID.addKeyListener(getEventHandler());
			
			verifier.appendAllowedCharacters(CharacterVerifier.NUMERIC);
			verifier.appendAllowedCharacters( new char[] {'$', '_', '-'});		
			verifier.setTextField(m_textUserID);
			// Registering the shared handler makes each edit re-check whether OK may be enabled.
			verifier.addChangeListener(getEventHandler());
		}
		
		return m_textUserID;
	}

	protected JPasswordField getPasswordField() {
		
		if (m_passwordField == null) {
			
			// Built the same way as the user ID field: same length, same allowed characters, same
			// change listener.
			CharacterVerifier verifier = new CharacterVerifier(new LengthInputVerifier(16), CharacterVerifier.CHARACTER);
			
			m_passwordField = new JPasswordField();
			m_passwordField.setColumns(16);
			m_passwordField.addKeyListener(getEventHandler());
			
			verifier.appendAllowedCharacters(CharacterVerifier.NUMERIC);
			verifier.appendAllowedCharacters( new char[] {'$', '_', '-'});		
			verifier.setTextField(m_passwordField);
			verifier.addChangeListener(getEventHandler());
			
		}
		
		return m_passwordField;
	}
	
	
	
	// internal class to handle events of the buttons and text fields
    private static class EventHandler extends KeyAdapter implements ActionListener, ContentChangeListener  {      

    	/**
    	 * The class is static, so it reaches the dialog only through this reference.
    	 */
    	private final CommandCredentialsDlg dialog;
    	
	    /**
 	     * Constructor for class: EventHandler.
	     */
	    private EventHandler(CommandCredentialsDlg dialog) {
	    	super();
	    	this.dialog = dialog;
	    }
	    
		public void actionPerformed(ActionEvent ae) {
			
			String actionStr = ae.getActionCommand();
			// Any command other than CMD_OK, which here means Cancel, closes the dialog without
			// storing; storeResult must run before dispose so the result exists when the modal
			// call returns.
			if (actionStr.equals(CMD_OK) ) {
				storeResult();
			}
			dialog.dispose();
		}

		
		public void contentChanged(JTextField sourceTextField) {
			
			// The user ID is trimmed but the password is not, so a user ID of "  " keeps OK
			// disabled, while a password of " " (length 1) allows it.
			String tempUserId = dialog.getTextUserID().getText().trim();
			String tempPassword = new String(dialog.getPasswordField().getPassword());
			
			dialog.getButtonOK().setEnabled( (tempUserId.length() > 0 ) && (tempPassword.length()> 0));
		}
		
		
		public void keyPressed(KeyEvent ke) {
			
			super.keyPressed(ke);
			// Escape closes the dialog from any component that has the handler and leaves m_result
			// unchanged.
			if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
				dialog.dispose();
			} else {
				// handle ENTER
				if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
					// Enter does nothing while OK is disabled, so Enter cannot store an empty user
					// ID or password.
					if (dialog.getButtonOK().isEnabled()) {
						storeResult();
						dialog.dispose();
					}
				}
			}
			
		}
		
		private void storeResult() {
			
			// Reads the fields the same way contentChanged does, so the stored values match what
			// enabled the OK button.
			String tempUserId = dialog.getTextUserID().getText().trim();
			String tempPassword = new String(dialog.getPasswordField().getPassword());

			dialog.m_result = new String[] { tempUserId, tempPassword };
			
			
		}
	
    }
	

}

package com.ibm.db2pm.agentconfig.dialogs;

import com.ibm.db2pm.agentconfig.frame.ConfigFrame;
import com.ibm.db2pm.agentconfig.frame.NLS;
import com.ibm.db2pm.agentconfig.model.AgentModelException;
import com.ibm.db2pm.agentconfig.model.MonitoredGateway;
import com.ibm.db2pm.e2e.E2ESystemProperties;
import com.ibm.db2pm.services.swing.verifier.CharacterVerifier;
import com.ibm.db2pm.services.swing.verifier.InputVerifierBase;
import com.ibm.db2pm.services.swing.verifier.LengthInputVerifier;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * This class is a dialog window that allows to enter an user ID (with domain) and
  * an password needed to enable a specific gateway.
 */
public class EnableMonitoringDialog extends ConfigurationDialogBase {

	/**
	 * The gateway to enable.
	 */
	protected MonitoredGateway m_gateway = null;

	/**
	 * Object to handle the events of this instance.
	 */
	private ConfigurationDialogBase.EventHandler m_eventHandler = null;

	/**
	 * Entry field for the User-ID (including domain) needed to enable
	 * monitoring for this gateway. This entry field must be non empty
	 * to enable the OK button.
	 */
	private JTextField m_userIDField = null;

	/**
	 * Entry field for the password needed to enable monitoring for
	 * this gateway. This entry field must be non empty to enable the
	 * OK button.
	 */
	private JTextField m_passwordField = null;

	/**
	 * Allowed characters for the user field.
	 */
	private final static char[] M_USERFIELD_ADDTIONAL_ALLOWED_CHARS = new char[] { '!', '%', '&', '(', ')', '#', '-', '_', '.', '~', '{', '}', '^', '$'};

	/**
	 * Creates an instance of this class. This is a modal dialog that is
	 * closed either by an OK button click or a CANCEL button click.
	 * 
	 * @param owner I.e. the parent window.
	 * @param gateway The gateway to enable.
	 */
	public EnableMonitoringDialog(JFrame owner, MonitoredGateway gateway) {

		super(owner);
		if (gateway==null)
			throw new IllegalArgumentException("The gateway parameter can't be null");
		// The gateway must be stored before initialize(), which reads its name for the title.
		this.m_gateway = gateway;
		initialize();
	}

	/**
	 * Initialise this instance to set the right size and set the main panel and the button panel.
	 */
	protected void initialize() {

		super.initialize();
		setTitle(
			MessageFormat.format(
				NLS.get("ENMONDLG_TITLE"), 
				m_gateway.getName() 
			)
		);
		setLocationRelativeTo(getOwner());
		setHelpID("DLG_ENABLE_GATEWAY");
		// This private addKeyListener is separate from the base's private one, and both run. As a
		// result, F1 also works from the dialog itself and from both entry fields.
		addKeyListener();
	}

	/**
	 * Add the key listeners to the dialog and the entry fields.
	 */
	private void addKeyListener() {

		addKeyListener(getEventHandler());
		getUserIDField().addKeyListener(getEventHandler());
		getPasswordField().addKeyListener(getEventHandler());
	}

	/**
	 * @return an instance of the inner class EventHandler.
	 */
	protected ConfigurationDialogBase.EventHandler getEventHandler() {

		if (m_eventHandler==null)
			m_eventHandler = new DialogEventHandler();
		return m_eventHandler;
	}

	/**
	 * @return the main panel of this dialog.
	 */
	protected JPanel getMainPanel() {

		JLabel label;
		JPanel inputPanel;
		JPanel inputBorderPanel;
		JPanel panel;

		inputPanel = null;

		inputPanel = new JPanel();
		inputPanel.setName("Input panel");
		inputPanel.setLayout(new GridLayout(2 ,2 ,5 ,5));
		// 'UserID'
		label = new JLabel();
		label.setName("UserID label");
		label.setText(NLS.get("ENMONDLG_USERID"));
		label.setLabelFor(getUserIDField());
		inputPanel.add(label);
		inputPanel.add(getUserIDField());
		// 'Password'
		label = new JLabel();
		label.setName("Password label");
		label.setText(NLS.get("ENMONDLG_PASSWD"));
		label.setLabelFor(getPasswordField());
		inputPanel.add(label);
		inputPanel.add(getPasswordField());

		// 'Border panel for input'
		panel = new JPanel();
		panel.setName("Border panel for input");
		panel.setLayout(new FlowLayout(FlowLayout.CENTER));
		panel.add(inputPanel);
		inputBorderPanel = panel;

		// 'Main panel'
		panel = new JPanel();
		panel.setName("Main panel");
		panel.setLayout(new BorderLayout());

		// 'Header label'
		label = new JLabel();
		label.setName("Header label");
		label.setText(NLS.get("ENMONDLG_HEADING"));
		label.setBorder(BorderFactory.createEmptyBorder(10, 10, 20, 10));
		panel.add(label, BorderLayout.NORTH);
		panel.add(inputBorderPanel, BorderLayout.CENTER);

		return panel;
	}

	/**
	 * Create the entry field for the User-ID needed to enable monitoring.
	 * This entry field must be non empty to enable the OK button.
	 */
	protected JTextField getUserIDField() {

		CharacterVerifier charVerifier;
		InputVerifierBase inputVerifier;
		JTextField field;

		if (m_userIDField==null) {
			charVerifier = new CharacterVerifier(CharacterVerifier.CHARACTER);
			// User IDs accept letters, digits, the backslash as domain separator and the listed
			// special characters, up to 92 characters in all.
			inputVerifier = new LengthInputVerifier(charVerifier, 92);
			field = new JTextField(16);
			field.setName("UserID entry field");
			// all numbers and a '\' are allowed
			charVerifier.appendAllowedCharacters(CharacterVerifier.NUMERIC);
			charVerifier.appendAllowedCharacters(new char[] {'\\'});
			// Append additional allowed special characters
			charVerifier.appendAllowedCharacters(M_USERFIELD_ADDTIONAL_ALLOWED_CHARS);
			// Add this instance as change listener to the input verifier.
			inputVerifier.addChangeListener(getEventHandler());
			// Now assign both, the entry field and the input verifier
			inputVerifier.setTextField(field);
			m_userIDField = field;
		}
		return m_userIDField;
	}

	/**
	 * Create the entry field for the password needed to enable monitoring.
	 * This entry field must be non empty to enable the OK button.
	 */
	protected JTextField getPasswordField() {

		InputVerifierBase inputVerifier;
		JTextField field;

		if (m_passwordField==null) {
			// The password accepts any characters, up to 255.
			inputVerifier = new LengthInputVerifier(null, 255);
			field = new JPasswordField(16);
			field.setName("Password entry field");
			inputVerifier.addChangeListener(getEventHandler());
			// Now assign both, the entry field and the input verifier
			inputVerifier.setTextField(field);
			m_passwordField = field;
		}
		return m_passwordField;
	}

	/**
	 * Inner class to handle all events of this dialog.
	 */
	private class DialogEventHandler extends ConfigurationDialogBase.EventHandler {

		/**
		 * Creates an instance of this class.
		 */
		private DialogEventHandler() {
			super();
		}
	
		/**
		 * This method will be called each time when a button was pressed
		 * in this dialog.
		 * @param e Event variable that contains which button was pressed.
		 */
		public void actionPerformed(ActionEvent e) {

			if (CMD_OK.equals(e.getActionCommand())) {
				try {
					// check whether user id and password are correct:
					if (checkUserAndPassword()) {
						// The external check runs before enable() is called. If it fails, OK is
						// disabled, the status label shows the reason and the dialog stays open.
						m_gateway.enable(getUserIDField().getText(), getPasswordField().getText());
						dispose();
					}
				}
				catch(AgentModelException ex) {

					if (getParent() != null && getParent() instanceof ConfigFrame){
						((ConfigFrame)getParent()).handleExceptionPublic(ex);
					}
				}
			}
			else
				super.actionPerformed(e);
		}

		/**
		 * Check whether user id and password are correct by running
		 * password.exe from the user directory.
		 * 
		 * @return true if correct, otherwise false
		 */
		private boolean checkUserAndPassword() {
			
			// "." is passed as the domain when the user ID contains no backslash.
			String domain = ".";
			String passwordCorrect = " ";
			
			int enableButton = 0;	//1=enabled, 0=disabled
			
			// Whitespace-only input counts as empty, but the untrimmed text is passed on. An empty
			// user ID leaves the status as a single space with no message.
			if(getUserIDField().getText().trim().length() > 0){
				if(getPasswordField().getText().trim().length() > 0){
					String installDir = E2ESystemProperties.getUserDirectory();
					String domainAndUser = getUserIDField().getText();
					
					int pos = getUserIDField().getText().indexOf("\\");
					
					if(-1 != pos){
						//user id with domain:
						domain = domainAndUser.substring(0,pos);
						domainAndUser = domainAndUser.substring(pos +1);
					}
					
					// arguments: domain ("." if none), user ID and password
					String[] args = new String[] { "\""+installDir+"/password.exe"+"\"", domain,domainAndUser, getPasswordField().getText() };	
					
					int exitValue;
					
					Process proc = null;
					try{
						// This runs on the calling thread and blocks until the program exits.
						proc = Runtime.getRuntime().exec(args);
						exitValue = proc.waitFor(); 						
					
					} catch (IOException exc) {
						// A failure to start the program, or an interruption while waiting, is
						// treated like invalid credentials.
						exitValue = -1;
					} catch (InterruptedException exc) {
						exitValue = -1;
					} finally {
						if (proc != null) {
							try { proc.getOutputStream().close(); } catch (IOException ignore) { }
							try { proc.getInputStream().close(); } catch (IOException ignore) { }
							try { proc.getErrorStream().close(); } catch (IOException ignore) { }
							proc.destroy();
						}
					}
					
					// Only exit value 27 counts as success; every other value, including -1 from
					// the catches above, rejects the credentials.
					if(exitValue == 27){
						//password is correct
						enableButton = 1;
					} else {
						passwordCorrect = NLS.get("ENMONDLG_CREDENTIALS_INVALID");
					}
					
				} else {
					passwordCorrect = NLS.get("ENMONDLG_NOPASSWORD");
				}
			} 
			
			// After a failed check OK stays disabled until a field is edited, because only
			// contentChanged enables it again.
			getOKButton().setEnabled(enableButton != 0);
			getStatusLabel().setText(passwordCorrect);
			
			return enableButton != 0;
		}
		
		/**
		 * The content of a text field has been changed. This event method
		 * checks whether user and password entry fields are filled in. If yes, the ok button
		 * is enabled.
		 */
		public void contentChanged(JTextField source) {

			int enableButton = 0;	//1=enabled, 0=disabled
			String message = " ";
			
			// This only checks that both fields are filled; the credentials are verified only when
			// OK is pressed. A missing user ID produces no message.
			if(getUserIDField().getText().trim().length() > 0){
				if(getPasswordField().getText().trim().length() > 0){
					enableButton = 1;
				} else {
					message = NLS.get("ENMONDLG_NOPASSWORD");
				}
			} 
			
			getOKButton().setEnabled(enableButton != 0);
			getStatusLabel().setText(message);
		}
	}
}

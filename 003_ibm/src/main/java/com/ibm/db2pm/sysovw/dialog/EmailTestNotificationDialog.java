/*
 * Shows a modal form that collects a sender and a recipient e-mail address plus an optional user
 * ID and password, and hands them back to the caller. The constructor calls initialize, which
 * builds the layout once from lazily created widgets. Each getter creates its widget on first call
 * and returns the same instance afterwards. One shared key listener keeps OK disabled until both
 * address fields hold non-blank text, and it opens field-level help on F1. On OK, doOkAction
 * validates the addresses and stores them with the PECrypt-encrypted credentials. It then sets the
 * isOkButton flag and disposes the dialog, so a caller reads the results through the public
 * getters once the dialog is closed.
 */
package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.services.util.PECrypt;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * This class provides a dialog panel for sending a test e-mail notification.
 */

public class EmailTestNotificationDialog extends PMDialog
{
	/**
	 * Shared by all instances. It supplies the localized button captions, and the length of the
	 * Cancel caption also drives the width rule in getOkCaHeBtnPnl.
	 */
	private static ResourceBundle 	resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	private MessageBox 				msgBox;  // for error messages

	/***
	 * The parent PMFrame.
	 */
	private PMFrame parent = null;

	private JLabel 				testEmailHeaderLbl 			= null;  // label for the test header
	private JLabel 				testEmailDestinationLbl		= null;  // label for the destination header
	private JLabel 				testEmailAddresseLbl 		= null;  // label for the sender email address
	private	JLabel				testEmailAddressReceipientLbl	= null;
	private JLabel 				testEmailAuthentifcatLbl 	= null;  // label for the authentication header
	private JLabel 				testEmailUserIDLbl			= null;
	private JLabel 				testEmailPasswordLbl		= null;
	private JTextField			testEmailAddressTxtFld		= null;	// text field for the sender email address
	private	JTextField			testEmailAddressReceipientTF	= null;
	private JTextField			testEmailUserIDTxtFld		= null;
	private JPasswordField			testEmailPwdTxtFld		= null;

	private JPanel				emailNotiPnl 				= null;
	private	JPanel				okcaheBtnPnl			= null;
	private JButton				okBtn						= null;
	private JButton				cancelBtn					= null;
	private JButton				helpBtn						= null;

	/**
	 * Filled only by doOkAction, from the trimmed field text and before validation. After a
	 * rejected OK they therefore hold the rejected values while isOkButton stays false.
	 */
	private String senderEmailAddress = null;
	private String receipientEmailAddess = null;
	/**
	 * Encrypted forms of the user ID and password as returned by PECrypt.crypt. They stay null
	 * until an OK press passes address validation.
	 */
	private byte[] eMailUserID = null;
	private byte[] eMailPassword = null;

	/**
	 * One listener instance is registered on all four text fields, so its methods tell the fields
	 * apart by component name.
	 */
	private KeyEventHandlerEmail aKeyEventHandler = new KeyEventHandlerEmail();

	/**
	 * Routes key events from the text fields. Release events refresh the OK button state, F1
	 * presses open help, and other presses go to the dialog's own keyPressed.
	 */
	private class KeyEventHandlerEmail implements KeyListener
	{
		@Override
		public void keyReleased(KeyEvent kE)
		{
			// Only the two address fields affect the OK state, so releases in the user ID and
			// password fields change nothing here. Both fields are read whichever one fired, so
			// the result does not depend on the source field.
			if (kE.getComponent().getName().equalsIgnoreCase("senderEmailAdressTxtfld") 
					|| kE.getComponent().getName().equalsIgnoreCase("receipientEmailAdressTxtfld")) {
				// Trimming makes a field of only spaces count as empty. For example, "   " gives
				// length 0 and disables OK.
				String tmpSenderEmail = getTestEmailAddressTxtFld().getText().trim();
				if (tmpSenderEmail == null || tmpSenderEmail.length() <= 0) {
					getOkButton().setEnabled(false);
				} else {
					String tmpReceipientEmail = getTestEmailAddressReceipientTF().getText().trim();
					if (tmpReceipientEmail == null || tmpReceipientEmail.length() <= 0) {
						getOkButton().setEnabled(false);
					} else {
						// Both addresses are non-blank here. Format checks are left to
						// checkEmailAddresses when OK is pressed, so text like "abc" still enables
						// the button.
						getOkButton().setEnabled(true);
					}
				}

			}
		}

		@Override
		public void keyPressed(KeyEvent kE)
		{
			// Help is looked up only for F1 while the content panel is visible. Any other key
			// press falls through to the dialog's handler.
			if ( kE.getKeyCode() == KeyEvent.VK_F1 && EmailTestNotificationDialog.this.testeMailNotiPnl.isVisible()) {

				// retrieve the component currently having the focus
				Component originator = SwingUtilities.findFocusOwner(testeMailNotiPnl);

				// The help topic is keyed by the focused component's name. For example, focus in
				// the sender field gives "eMail_senderEmailAdressTxtfld".
				String helpID = "eMail_" +  originator.getName();
				// Exceptions from the help lookup are ignored, leaving the dialog and its fields
				// as they were.
				try {
					JavaHelp.getHelpFromModal(EmailTestNotificationDialog.this, helpID);
				} catch (Exception e) {}

			} else {
				EmailTestNotificationDialog.this.keyPressed(kE);
			}
		}

		@Override
		public void keyTyped(KeyEvent kE)
		{
			// Branch order sets precedence. A focused, enabled OK wins, then a focused Cancel,
			// which closes without touching isOkButton. Next comes a focused Help, and otherwise
			// OK runs if it is enabled.
			if ( kE.getKeyCode() == KeyEvent.VK_ENTER )
			{
				if ( getOkButton().isEnabled() && getOkButton().hasFocus() )
					doOkAction();
				else if ( getCancelButton().hasFocus() )
					dispose();
				else if ( getHelpButton().hasFocus() ) 					
					getPanelHelp();
				else if (getOkButton().isEnabled())
					doOkAction();
			}
		}
	}

	/**
	 * Contruct a panel.
	 *
	 * @param owner PMFrame
	 */
	public EmailTestNotificationDialog(PMFrame owner) {
		// The owner is kept in parent before initialize runs, because initialize builds its
		// MessageBox from it.
		super(owner);
		this.parent = owner;
		initialize();
	}

	/**
	 * Initialize this new component.
	 */
	protected void initialize()
	{

		// As a modal dialog, setVisible(true) does not return to its caller until the dialog is
		// disposed.
		setModal(true);

		this.setResizable(false);
		this.setName("propertiesTestEmail");

		// create the MessageBox
		msgBox = new MessageBox(parent);

		// The layout and the OK listener are built only once. A second call without this guard
		// would add another OK listener, and doOkAction would then run twice per click.
		if (testeMailNotiPnl == null )
		{
			testeMailNotiPnl = new JPanel();

			GridBagLayout gridLayoutContainer = new GridBagLayout();
			GridBagConstraints constItemContainer = new GridBagConstraints();

			constItemContainer.gridx = 0;
			constItemContainer.gridy = 0;


			emailNotiPnl = new JPanel();
			emailNotiPnl.setLayout(new GridBagLayout());
			// One constraints object is reused for every row. GridBagLayout copies constraints on
			// add, so only changed properties need resetting, and the insets, fill and anchor
			// carry over to all later rows.
			GridBagConstraints constItem = new GridBagConstraints();

			// First Row: Header
			constItem.gridx = 1;
			constItem.gridy = 1;
			// Header rows span both columns, 1 and 2. The label and field rows below set gridwidth
			// back to 1.
			constItem.gridwidth = 2;
			constItem.gridheight = 1;
			constItem.insets = new Insets(10, 10, 0, 10);
			constItem.fill = GridBagConstraints.NONE;
			constItem.anchor = GridBagConstraints.NORTHWEST;
			emailNotiPnl.add(getTestEmailHeaderLbl(), constItem);

			// Second Row: Address header
			constItem.gridx = 1;
			constItem.gridy = 2;
			emailNotiPnl.add(getTestEmailDestinationLbl(), constItem);

			// Third Row: Senders email address
			constItem.gridx = 1;
			constItem.gridy = 3;
			// gridwidth must return to 1 here, otherwise the label would also occupy the field's
			// column.
			constItem.gridwidth = 1;
			emailNotiPnl.add(getTestEmailAddresseLbl(), constItem);
			constItem.gridx = 2;
			constItem.gridy = 3;
			emailNotiPnl.add(getTestEmailAddressTxtFld(), constItem);

			// Fourth Row: Recipients email address
			constItem.gridx = 1;
			constItem.gridy = 4;
			emailNotiPnl.add(getTestEmailAddressReceipientLbl(), constItem);
			constItem.gridx = 2;
			constItem.gridy = 4;
			emailNotiPnl.add(getTestEmailAddressReceipientTF(), constItem);

			// Fifth Row: eMail authentification header
			constItem.gridx = 1;
			constItem.gridy = 5;
			// Spans two columns again for the authentication header, and the next row resets it.
			constItem.gridwidth = 2;
			emailNotiPnl.add(getTestEmailAuthentifcatLbl(), constItem);

			// Sixth Row: User ID
			constItem.gridx = 1;
			constItem.gridy = 6;
			constItem.gridwidth = 1;
			emailNotiPnl.add(getTestEmailUserIDLbl(), constItem);
			constItem.gridx = 2;
			constItem.gridy = 6;
			emailNotiPnl.add(getTestEmailUserIDTxtFld(), constItem);

			// Seventh Row: Password
			constItem.gridx = 1;
			constItem.gridy = 7;
			emailNotiPnl.add(getTestEmailPasswordLbl(), constItem);
			constItem.gridx = 2;
			constItem.gridy = 7;
			emailNotiPnl.add(getTestEmailPwdTxtFld(), constItem);

			testeMailNotiPnl.setLayout(gridLayoutContainer);
			// The form sits at row 0 of the outer panel and the button row at row 1. The button
			// row is anchored east so the buttons line up at the right edge.
			testeMailNotiPnl.add(emailNotiPnl, constItemContainer);
			constItemContainer.gridx = 0;
			constItemContainer.gridy = 1;

			constItemContainer.anchor = GridBagConstraints.EAST;
			constItemContainer.insets = new Insets(10, 20, 0, 0);
			gridLayoutContainer.setConstraints(getOkCaHeBtnPnl(), constItemContainer);
			testeMailNotiPnl.add(getOkCaHeBtnPnl(), constItemContainer);

			setContentPane(testeMailNotiPnl);
			// pack must come before the centering below, because the position is computed from the
			// packed size.
			pack();

			// center the dialog on the screen
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frameSize = this.getSize();
			// Only the local copy is clamped, so the dialog keeps its size but its origin cannot
			// go below 0. For example, a 400x300 dialog on a 1920x1080 screen lands at (760, 390).
			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
				frameSize.width = screenSize.width;
			}
			this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

			// As the root pane's default button, OK is triggered by Enter only while enabled,
			// which runs doOkAction through the listener below.
			getRootPane().setDefaultButton(getOkButton());
			getOkButton().addActionListener(
					new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent aActionEvent) {
							doOkAction();
						}}
					);
		}
	}
	
	private boolean checkEmailAddresses() {
		if (getSenderEmailAddress() != null && getSenderEmailAddress().length() > 0) {
			if (getSenderEmailAddress().indexOf("@") <= 0) {
				return false;
			} else {
				if (getReceipientEmailAddess() != null && getReceipientEmailAddess().length() > 0) {
					if (getReceipientEmailAddess().indexOf("@") <= 0) {
						return false;
					}
				} else { return false;}
			}
		} else { return false;}
			
		return true;
	}

	/**
	 * The event argument is not used. Cancel clears the flag before disposing the dialog.
	 */
	private void doCancelAction(ActionEvent aE) {
		setIsOkButton(false);
		dispose();
	}
	
	/**
	 * Errors raised while opening the help panel go to the dialog's public exception handler
	 * instead of escaping from the button listener.
	 */
	private void doHelpAction() {
		// now handle the event
		try {
			getPanelHelp();
		} catch (Exception x) {
			this.handleExceptionPublic(x);
		}
	}
	
	/*
	 * Processes the OK button action. Validates the entered e-mail addresses
	 * and stores them together with the encrypted user ID and password.
	 */
	public void doOkAction() {
		// The flag is cleared before validation and set only after the check passes. When the
		// check fails, the method returns with the flag false and the dialog still open.
		setIsOkButton(false);
		
		// The trimmed values are stored before validation. getSenderEmailAddress and
		// getReceipientEmailAddess therefore return them even when the check below rejects them.
		setSenderEmailAddress(getTestEmailAddressTxtFld().getText().trim());
		setReceipientEmailAddess(getTestEmailAddressReceipientTF().getText().trim());
		
		// On failure, a new MessageBox shows message 3634 with the validation text as its first
		// detail entry, and the second entry stays null.
		if (!checkEmailAddresses()) {
			MessageBox msg = new MessageBox(parent);
			Object msgTxt[] = new Object[2];  // for details
			msgTxt[0] = NLS_SYSOVW_DIALOG.EXCEPTION_EMAIL_VALIDADRRESS;
			msg.showMessageBox(3634, msgTxt);
			return;
		}
		
		// trim never yields null, so the user ID is always encrypted, and a blank field is passed
		// to PECrypt.crypt as an empty string.
		String tmpUserName = this.getTestEmailUserIDTxtFld().getText().trim();
		if (tmpUserName != null) {
			byte[] tmpbyteUser = PECrypt.crypt(tmpUserName);
			this.setEMailUserID(tmpbyteUser);
		}
		
		// Surrounding spaces are trimmed before encryption, so a password with leading or trailing
		// blanks is stored without them.
		String tmpUserPswd = this.getTestEmailPwdTxtFld().getText().trim();
		if (tmpUserPswd != null) {
			this.setEMailPassword(PECrypt.crypt(tmpUserPswd));
		}

		// The flag is set before dispose, so it is already true when a caller blocked on the modal
		// dialog resumes.
		setIsOkButton(true);
		dispose();

	}

	/**
	 * Return the cancel button.
	 *
	 * @return javax.swing.JButton
	 */
	public JButton getCancelButton() {
		// Enabled from the start, unlike OK. Its action listener is attached in getOkCaHeBtnPnl,
		// not here.
		if (cancelBtn == null) {
			cancelBtn = new JButton(resNLSB1.getString("Cancel"));
			cancelBtn.setName("cancelEmailNotification");
			cancelBtn.setEnabled(true);
			cancelBtn.getAccessibleContext().setAccessibleName("cancel sending an E-mail");
			cancelBtn.setToolTipText("");
			cancelBtn.setActionCommand ("Cancel");
			cancelBtn.setMargin(new Insets(0, 0, 0, 0));
		}
		return cancelBtn;

	}

	/**
	 * Return the help button.
	 *
	 * @return javax.swing.JButton
	 */
	public JButton getHelpButton() {
		// Its action listener, which opens help through doHelpAction, is attached in
		// getOkCaHeBtnPnl.
		if (helpBtn == null) {
			helpBtn = new JButton(resNLSB1.getString("Help" ));
			helpBtn.setName("okEmailNotification");
			helpBtn.setEnabled(true);
			helpBtn.getAccessibleContext().setAccessibleName("help sending an E-mail");
			helpBtn.setToolTipText("");
			helpBtn.setActionCommand ("Help");
			helpBtn.setMargin(new Insets(0, 0, 0, 0));
		}
		return helpBtn;

	}

	/**
	 * Return the Ok button.
	 *
	 * @return javax.swing.JButton
	 */
	public JButton getOkButton() {
		// OK starts disabled. Within this class only the key handler enables it, once both address
		// fields are non-blank. Its action listener is attached in initialize.
		if (okBtn == null) {
			okBtn = new JButton();
			okBtn.setText(resNLSB1.getString("OK" ));
			okBtn.setName("okEmailNotification");
			okBtn.setEnabled(false);
			okBtn.getAccessibleContext().setAccessibleName("get an E-mail");
			okBtn.setToolTipText("");
			okBtn.setActionCommand ("OK");
			okBtn.setMargin(new Insets(0, 0, 0, 0));
		}
		return okBtn;

	}

	/**
	 * Return the Button Panel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getOkCaHeBtnPnl() {

		// Builds the OK, Cancel and Help row once. Later calls return the same panel without
		// adding duplicate listeners.
		if (okcaheBtnPnl == null) {
			okcaheBtnPnl = new JPanel();

			okcaheBtnPnl.setLayout(new GridBagLayout());
			GridBagConstraints constBtnItem = new GridBagConstraints();

			constBtnItem.gridy = 0;
			constBtnItem.gridwidth = 1;
			constBtnItem.gridheight = 1;
			constBtnItem.insets = new Insets(3, 3, 3, 3);
			constBtnItem.fill = GridBagConstraints.NONE;
			constBtnItem.anchor = GridBagConstraints.EAST;
			constBtnItem.gridx = 0;
			okcaheBtnPnl.add(getOkButton(), constBtnItem);
			constBtnItem.gridx = 1;
			okcaheBtnPnl.add(getCancelButton(), constBtnItem);
			constBtnItem.gridx = 2;
			okcaheBtnPnl.add(getHelpButton(), constBtnItem);
			Dimension okDim = new Dimension();
			Dimension cancelDim = new Dimension();
			Dimension helpDim = new Dimension();
			int tmpBtnWidth = 0;
			int tmpBtnHeight = 0;
			// Minimum widths are fixed pixel counts: 73 for each button, raised to 95 for Cancel
			// when its localized caption is longer than five characters.
			int iLengthForButtons = 73;
			if (resNLSB1.getString("Cancel" ).length()>5)
				iLengthForButtons = 95;

			// Width comes from a throwaway JLabel with the caption plus 10 pixels. Height comes
			// from the button's own preferred height plus 3. Each is then lifted to its minimum;
			// for example, a caption measuring 40 pixels gives 50, raised to 73, and a button 22
			// high gives 25.
			tmpBtnWidth = ((int)((new JLabel (resNLSB1.getString("Cancel" ))).getPreferredSize().getWidth()))+10;
			tmpBtnHeight = (int)(this.getCancelButton().getPreferredSize().getHeight())+3;
			if (tmpBtnHeight < 25)
				tmpBtnHeight = 25;
			if (tmpBtnWidth < iLengthForButtons)
				tmpBtnWidth = iLengthForButtons;
			cancelDim = new Dimension(tmpBtnWidth, tmpBtnHeight);
			tmpBtnWidth = ((int)((new JLabel (resNLSB1.getString("OK" ))).getPreferredSize().getWidth()))+10;
			tmpBtnHeight = (int)(this.getOkButton().getPreferredSize().getHeight())+3;
			if (tmpBtnWidth < 73)
				tmpBtnWidth = 73;
			if (tmpBtnHeight < 25)
				tmpBtnHeight = 25;
			okDim = new Dimension(tmpBtnWidth, tmpBtnHeight);
			tmpBtnWidth = ((int)((new JLabel (resNLSB1.getString("Help" ))).getPreferredSize().getWidth()))+10;
			tmpBtnHeight = (int)(this.getHelpButton().getPreferredSize().getHeight())+3;
			if (tmpBtnWidth < 73)
				tmpBtnWidth = 73;
			if (tmpBtnHeight < 25)
				tmpBtnHeight = 25;
			helpDim = new Dimension(tmpBtnWidth, tmpBtnHeight);

			// Size, preferred size and minimum size are all set, so the layout keeps the computed
			// dimensions even when space is short.
			this.getOkButton().setSize(okDim);
			this.getCancelButton().setSize(cancelDim);
			this.getHelpButton().setSize(helpDim);
			this.getOkButton().setPreferredSize(okDim);
			this.getCancelButton().setPreferredSize(cancelDim);
			this.getHelpButton().setPreferredSize(helpDim);
			this.getOkButton().setMinimumSize(okDim);
			this.getCancelButton().setMinimumSize(cancelDim);
			this.getHelpButton().setMinimumSize(helpDim);

			// The Cancel and Help listeners are attached here, and only once, because this block
			// runs only on the first call.
			getCancelButton().addActionListener(
					new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent aActionEvent) {
							doCancelAction(aActionEvent);
						}}
					);

			getHelpButton().addActionListener(
					new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent aActionEvent) {
							doHelpAction();
						}}
					);

		}
		return okcaheBtnPnl;
	}

	/**
	 * Returns a JLabel for the sender email address label
	 *
	 * @return JLabel
	 */
	private JLabel getTestEmailAddresseLbl() {
		if (testEmailAddresseLbl == null) {
			testEmailAddresseLbl = new JLabel();
			testEmailAddresseLbl.setName("eMailAddressLbl");
			testEmailAddresseLbl.setText(NLS_SYSOVW_DIALOG.EXCEPTION_EMAILADDRESS);
			// With setLabelFor, the displayed mnemonic moves focus to the sender field.
			testEmailAddresseLbl.setDisplayedMnemonic(KeyEvent.VK_S);
			testEmailAddresseLbl.setLabelFor(getTestEmailAddressTxtFld());
		}
		return testEmailAddresseLbl;
	}

	/*
	 * Returns a JTextField for the sender email address.
	 *
	 * @return JTextField
	 */
	private JTextField getTestEmailAddressTxtFld() {
		if (testEmailAddressTxtFld == null) {
			testEmailAddressTxtFld = new JTextField();
			testEmailAddressTxtFld.setText("");
			// This name is matched in keyReleased and forms the F1 help topic, so changing it
			// affects both.
			testEmailAddressTxtFld.setName("senderEmailAdressTxtfld");
			testEmailAddressTxtFld.setHorizontalAlignment(JTextField.LEFT);
			testEmailAddressTxtFld.setPreferredSize(new Dimension(175, 25));
			testEmailAddressTxtFld.setMinimumSize(new Dimension(175, 25));
			testEmailAddressTxtFld.getAccessibleContext().setAccessibleName("sender e-mail address");
			testEmailAddressTxtFld.setToolTipText("");
			// The shared handler is attached here, so typing in this field updates the OK state.
			testEmailAddressTxtFld.addKeyListener(aKeyEventHandler);
		}
		return testEmailAddressTxtFld;
	}

	/**
	 * Returns a JLabel for the authentication header label
	 *
	 * @return JLabel
	 */
	private JLabel getTestEmailAuthentifcatLbl() {
		if (testEmailAuthentifcatLbl == null) {
			testEmailAuthentifcatLbl = new JLabel();
			testEmailAuthentifcatLbl.setName("eMailAuthentification");
			testEmailAuthentifcatLbl.setText(NLS_SYSOVW_DIALOG.EXCEPTION_EMAILAUTHENTHEADER);
		}
		return testEmailAuthentifcatLbl;
	}

	/**
	 * Returns a JLabel for the destination header label
	 *
	 * @return JLabel
	 */
	private JLabel getTestEmailDestinationLbl() {
		if (testEmailDestinationLbl == null) {
			testEmailDestinationLbl = new JLabel();
			testEmailDestinationLbl.setName("eMailDestinationHeaderLbl");
			testEmailDestinationLbl.setText(NLS_SYSOVW_DIALOG.EXCEPTION_EMAILDESTINATION);
		}
		return testEmailDestinationLbl;
	}

	/**
	 * Returns a JLabel for the header label
	 *
	 * @return JLabel
	 */
	private JLabel getTestEmailHeaderLbl() {
		if (testEmailHeaderLbl == null) {
			testEmailHeaderLbl = new JLabel();
			testEmailHeaderLbl.setName("eMailTestHeaderLbl");
			testEmailHeaderLbl.setText(NLS_SYSOVW_DIALOG.EXCEPTION_EMAILTESTHEADER);
		}
		return testEmailHeaderLbl;
	}

	/**
	 * Returns a JLabel for the Password label
	 *
	 * @return JLabel
	 */
	private JLabel getTestEmailPasswordLbl() {
		if (testEmailPasswordLbl == null) {
			testEmailPasswordLbl = new JLabel();
			testEmailPasswordLbl.setName("eMailPasswordLbl");
			testEmailPasswordLbl.setText(NLS_SYSOVW_DIALOG.EXCEPTION_EMAILPASSWORD);
			testEmailPasswordLbl.setDisplayedMnemonic(KeyEvent.VK_P);
			testEmailPasswordLbl.setLabelFor(getTestEmailPwdTxtFld());
		}
		return testEmailPasswordLbl;
	}

	/*
	 * Returns a JTextField for the Password textfield.
	 *
	 * @return JTextField
	 */
	private JTextField getTestEmailPwdTxtFld() {
		if (testEmailPwdTxtFld == null) {
			// Created as a JPasswordField, so typed characters are masked, though the getter's
			// return type exposes it only as a JTextField.
			testEmailPwdTxtFld = new JPasswordField();
			testEmailPwdTxtFld.setText("");
			testEmailPwdTxtFld.setName("eMailPasswordTxtFld");
			testEmailPwdTxtFld.setHorizontalAlignment(JTextField.LEFT);
			testEmailPwdTxtFld.setPreferredSize(new Dimension(175, 25));
			testEmailPwdTxtFld.setMinimumSize(new Dimension(175, 25));
			testEmailPwdTxtFld.getAccessibleContext().setAccessibleName("password field");
			testEmailPwdTxtFld.setToolTipText("");
			// Registered mainly for F1 help, because key releases in this field leave the OK state
			// untouched.
			testEmailPwdTxtFld.addKeyListener(aKeyEventHandler);
		}
		return testEmailPwdTxtFld;

	}

	/**
	 * Returns a JLabel for the UserID label
	 *
	 * @return JLabel
	 */
	private JLabel getTestEmailUserIDLbl() {
		if (testEmailUserIDLbl == null) {
			testEmailUserIDLbl = new JLabel();
			testEmailUserIDLbl.setName("eMailUserIDLbl");
			testEmailUserIDLbl.setText(NLS_SYSOVW_DIALOG.EXCEPTION_EMAILUSERID);
			testEmailUserIDLbl.setDisplayedMnemonic(KeyEvent.VK_U);
			testEmailUserIDLbl.setLabelFor(getTestEmailUserIDTxtFld());
		}
		return testEmailUserIDLbl;
	}

	/*
	 * Returns a JTextField for the UserID textfield.
	 *
	 * @return JTextField
	 */
	private JTextField getTestEmailUserIDTxtFld() {
		if (testEmailUserIDTxtFld == null) {
			testEmailUserIDTxtFld = new JTextField();
			testEmailUserIDTxtFld.setText("");
			testEmailUserIDTxtFld.setName("eMailUserIDTxtFld");
			testEmailUserIDTxtFld.setHorizontalAlignment(JTextField.LEFT);
			testEmailUserIDTxtFld.setPreferredSize(new Dimension(175, 25));
			testEmailUserIDTxtFld.setMinimumSize(new Dimension(175, 25));
			testEmailUserIDTxtFld.getAccessibleContext().setAccessibleName("user ID");
			testEmailUserIDTxtFld.setToolTipText("");
			// Like the password field, this field's key releases do not change the OK state.
			testEmailUserIDTxtFld.addKeyListener(aKeyEventHandler);
		}
		return testEmailUserIDTxtFld;

	}

	/**
	 * Returns a JLabel for the receipient email address
	 *
	 * @return JLabel
	 */
	private JLabel getTestEmailAddressReceipientLbl() {
		if (testEmailAddressReceipientLbl == null) {
			testEmailAddressReceipientLbl = new JLabel();
			testEmailAddressReceipientLbl.setName("eMailAddressLbl");
			testEmailAddressReceipientLbl.setText(NLS_SYSOVW_DIALOG.EXCEPTION_EMAILADDRESSRECEIPIENT);
			// With setLabelFor, the R mnemonic moves focus to the recipient field.
			testEmailAddressReceipientLbl.setDisplayedMnemonic(KeyEvent.VK_R);
			testEmailAddressReceipientLbl.setLabelFor(getTestEmailAddressReceipientTF());
		}
		return testEmailAddressReceipientLbl;
	}

	/**
	 * Returns a JTextField for the Receipient email address
	 *
	 * @return JTextField
	 */
	private JTextField getTestEmailAddressReceipientTF() {
		if (testEmailAddressReceipientTF == null) {
			testEmailAddressReceipientTF = new JTextField();
			testEmailAddressReceipientTF.setText("");
			testEmailAddressReceipientTF.setName("receipientEmailAdressTxtfld");
			testEmailAddressReceipientTF.setHorizontalAlignment(JTextField.LEFT);
			testEmailAddressReceipientTF.setPreferredSize(new Dimension(175, 25));
			testEmailAddressReceipientTF.setMinimumSize(new Dimension(175, 25));
			testEmailAddressReceipientTF.getAccessibleContext().setAccessibleName("receipient e-mail address");
			testEmailAddressReceipientTF.setToolTipText("");
			// Together with the sender field, this field's name is matched in keyReleased, so
			// renaming either one stops OK from being enabled.
			testEmailAddressReceipientTF.addKeyListener(aKeyEventHandler);
		}
		return testEmailAddressReceipientTF;
	}

	/**
	 * Get the String of the receipient e-mail address
	 *
	 */
	public String getReceipientEmailAddess() {
		// null until the first OK press. After that it holds the trimmed text from the last press,
		// accepted or not.
		return receipientEmailAddess;
	}

	/**
	 * Get the String of the sender e-mail address
	 *
	 */
	public String getSenderEmailAddress() {
		// Same lifecycle as the recipient value: set on each OK press, before validation.
		return senderEmailAddress;
	}

	/**
	 * Set the String of the receipient e-mail address
	 *
	 */
	private void setReceipientEmailAddess(String receipientEmailAddess)
	{		this.receipientEmailAddess = receipientEmailAddess;
	}

	/**
	 * Set the String of the sender e-mail address
	 *
	 */
	private void setSenderEmailAddress(String senderEmailAddress) {
		this.senderEmailAddress = senderEmailAddress;
	}

	/**
	 * Get the byte array of the EMail Password
	 *
	 */
	public byte[] getEMailPassword() {
		// Holds PECrypt output, not plain text. It stays null until an OK press passes validation.
		return eMailPassword;
	}
	/**
	 * Get the byte array of the EMail UserID
	 *
	 */
	public byte[] getEMailUserID() {
		// Holds PECrypt output, null until an OK press passes validation.
		return eMailUserID;
	}
	/**
	 * Set the byte array of the EMail Password
	 *
	 */
	private void setEMailPassword(byte[] eMailPassword) {
		this.eMailPassword = eMailPassword;
	}
	/**
	 * Set the byte array of the EMail UserID
	 *
	 */
	private void setEMailUserID(byte[] eMailUserID) {
		this.eMailUserID = eMailUserID;
	}

    /**
     * Starts false, and doOkAction is the only code in this class that sets it true, after
     * validation.
     */
    private boolean isOkButton = false;
    
    /**
     * The flag is true after an accepted OK press, and false after Cancel or a rejected OK press.
     * Closing the dialog any other way leaves the last value, which starts as false.
     */
    public boolean isOkButton() {
    	return this.isOkButton;
    }
    
    /**
     * Public, so code outside the dialog can also change the flag.
     */
    public void setIsOkButton(boolean value) {
    	this.isOkButton = value;
    }

	private Container contentPane = null;

	/**
	 * The root content panel. It also serves as the built-once marker checked in initialize and as
	 * the search root for the focus owner on F1.
	 */
	private JPanel testeMailNotiPnl = null;
}

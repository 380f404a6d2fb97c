/*
 * Presents a modal settings dialog with preferences, diagnostics and accessibility tabs, and reads
 * its values from a property file and writes them back. initialize opens the PropertyManager.
 * setVisible(true) then loads each property into the String fields, builds the widget tree through
 * lazy getters that copy those fields when a widget is created, pushes values into the widgets
 * with updateGUI and attaches the action listeners. Button presses and the Enter, Escape and F1
 * keys all go through ActionEventHandler by action command, where Apply and OK copy widget state
 * back into properties and save. Check box and combo changes enable Apply and recompute which
 * diagnostics fields are editable.
 */
package com.ibm.db2pm.services.swing.dialogs;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.misc.PasswordScrambler;
import com.ibm.db2pm.services.misc.PropertyManager;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.PESettings;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * This is a dialog showing configurations settings incl the possibility to change them.
 */

public class GlobalConfigDialog extends PMDialog {

	/**
	 * Owner frame from the public constructor. handleException forwards to it, and the
	 * accessibility notice box in doApplyAction uses it as owner, so both rely on it being set.
	 */
	private PMFrame parent = null;
	private JPanel dialogPanel = null;
	private JPanel southPanel = null; // The OK, Cancel, Apply and Help buttons
	private JTabbedPane mainPane = null; // 3 tabs: Preferneces, Diagnostics, Accessibility
	private JPanel preferencesPanel = null; // The preferences tab content
	private JPanel diagnosticsPanel = null; // The diagnostics tab content
	private JPanel acbPanel = null; // The accessibility tab content
	private JPanel subPanelBrowser = null; // The browser panel
	private JPanel subPanelPassword = null; // The password panel
	private JPanel subPanelMessage = null; // The message panel
	private JPanel subPanelSignal = null; // The signal panel
	private JPanel subPanelSysParms = null; // The system parms panel
	private JButton okButton = null; // The dialog's OK button
	private JButton cancelButton = null; // The dialog's cancel button
	private JButton applyButton = null; // The dialog's apply button
	private JButton helpButton = null; // The dialog's help button
	private ButtonGroup buttonChoice = null; // The buttons group
	private JLabel label_browserLocationHeading = null; // The browserLocationLabel
	private JLabel label_browserLocation = null; // The browserLocationLabel
	private JLabel label_storePasswordHeading = null; // The storePasswordLabel
	private JLabel signalLabel = null; // The label of signal configuration
	private JLabel signalMinutes = null; // The Minutes label of signal configuration
	private JTextArea signalHeader2 = null; // Heading for signal second line
	private JTextArea labelMessage2 = null; // Message for DGOK3638I - message delete
	private JTextArea labelReactivateAllOtherMessages = null; // Message for all other message delete
	private JTextArea labelReactivateMessage2 = null; // The header message panel
	private JTextField tf_browserLocation = null; // The browser location entry field
	private JTextField tf_portNumber = null; // The port number entry field
	private JTextField signalTextField = null; // The minutes edit field of signal configuration
	private JCheckBox cb_storePassword = null; // The "Store password" checkbox
	private JButton reactivateButton = null; // The button to reactivate all warning message boxes of DGOK3638I
	private JButton reactivateAllOtherButton = null; // The button to reactivate all other warning message boxes
	private JButton but_browserLocation = null; // The button to select the browser incl open file chooser dlg
	private JButton but_advanced = null; // The button to open the advanced dlg
	private JLabel label_DiagnosticsHeading = null; // The diagnostics top label
	private JLabel label_SMTP_Server = null; // The SMTP server name label
	private JLabel label_EmailAddress = null; // The sender's email address label
	private JLabel label_POP3_Server = null; // The POP3 server name label
	private JLabel label_POP3_Account = null; // The POP3 account label
	private JLabel label_POP3_Password = null; // The POP3 password label
	private JCheckBox cb_SendEmail = null; // The send email checkbox
	private JCheckBox cb_Authenication = null; // The authenication checkbox
	private JTextField tf_SMTP_Server = null; // The SMTP server name entry field
	private JTextField tf_EmailAddress = null; // THe sender's email address entry field
	private JTextField tf_POP3_Server = null; // The POP3 server name entry field
	private JTextField tf_POP3_Account = null; // The POP3 account entry field
	private JTextArea label_ACB_Heading = null; // The top label of accessibility tab
	private JLabel label_ACB_Heading_1 = null; // The first sub heading of accessibility tab
	private JLabel label_ACB_Heading_2 = null; // The second sub heading of accessibility tab
	private JLabel label_ACB_CB_Label = null; // The label of the high contrast combo box
	private JLabel label_ACB_Note = null; // The note of the high contrast combo box
	private JComboBox cb_HighContrast = null; // The combo box for selecting the high contrast mode
	/**
	 * Display texts of the high contrast combo. The position of each entry links it to its stored
	 * code, because getCombo_HighContrast and doApplyAction both translate codes to and from
	 * indexes 0 to 6. Reordering this array therefore changes which code is saved for a given
	 * choice.
	 */
	private static final String[] ACB_HC_SETTINGS = {
		CONST_GLOBALCONFIG.ACB_HC_NONE, CONST_GLOBALCONFIG.ACB_HC_BLACK, CONST_GLOBALCONFIG.ACB_HC_BLACK_LARGE, 
		CONST_GLOBALCONFIG.ACB_HC_WHITE, CONST_GLOBALCONFIG.ACB_HC_WHITE_LARGE, CONST_GLOBALCONFIG.ACB_HC_YELLOW, CONST_GLOBALCONFIG.ACB_HC_YELLOW_LARGE
	};
	private JPasswordField tf_POP3_Password = null; // The POP3 password entry field
	private JDialog dlg_advanced = null; // The portnumber dlg
	private JLabel label_portHeading = null; // The heading label of the portnumber dlg
	private JLabel label_port = null; // The label of the portnumber entry field
	private JButton but_AdvOk = null; // The portnumber OK button
	private JButton but_AdvCancel = null; // The portnumber cancel button
	private JButton but_AdvHelp = null; // The portnumber help button
	/**
	 * These String fields hold property values loaded in setVisible. Getters copy them into
	 * widgets only when a widget is first created, and updateGUI copies most of them again after
	 * the panel exists.
	 */
	private String browser = null; // The browser
	private String storePassword = null; // TRUE=StorePassword is checked
	private String port = null; // The port number
	private String useEmail = null; // TRUE=diagnostic function is on
	private String needAuth = null; // TRUE=POP3 authenitication is neccessary
	private String smtpServer = null; // The SMTP server name
	private String emailAddress = null; // The sender's email address
	private String pop3Server = null; // The POP3 server name
	private String accountName = null; // POP3 server account name
	private String password = null; // POP3 server password
	private String acbHighContrastMode = null; // The high contrast mode
	/**
	 * Created in initialize from the user's property file. If that construction throws, it stays
	 * null and only a trace line is written.
	 */
	private PropertyManager propertyManager = null; // The property manager
	private String oldPortValue = ""; // The old port value, is needed to enable the APPLY button if needed
	private String oldBrowserLocation = ""; // The old browser location path is needed to enable the APPLY button if needed
	/**
	 * Its state comes from and goes back to PESettings rather than to a property key read in this
	 * class.
	 */
	private JCheckBox cb_sysparms = null;
	/**
	 * One instance of each handler is shared by all widgets, so the same object can later be
	 * passed to removeActionListener and removeKeyListener.
	 */
	private ActionEventHandler actionEventHandler = new ActionEventHandler();
	private KeyEventHandler keyEventHandler = new KeyEventHandler();
	private WindowEventHandler windowEventHandler = new WindowEventHandler();
	private ItemStateHandler itemStateHandler = new ItemStateHandler();
	private InputMethodHandler inputMethodHandler = new InputMethodHandler();
	/**
	 * Taken from a throwaway JLabel so the read-only text areas used as multi-line labels render
	 * in the same font as ordinary labels.
	 */
	Font labelFont = new JLabel("").getFont();  // The default label font

	/**
	 * Creates the dialog without an owner frame.
	 */
	private GlobalConfigDialog() {
		// parent stays null on this path; only the public constructor sets it.
		super();
		initialize();
	}

	/**
	 * Creates the dialog for the given owner frame.
	 */
	public GlobalConfigDialog(PMFrame aParent) {
		super(aParent);
		// Stored before initialize runs, so anything initialize triggers can already reach the
		// owner frame.
		parent = aParent;
		initialize();
	}

	/**
	 * Returns the persisted message box instances: for ReactMsg_ActCde those ending
	 * with _MONITORSWITCHES, otherwise all the others.
	 * @param actCmd the reactivate action command
	 * @return the matching instance keys
	 */
	private String[] getMessageInstances(String actCmd) {
		// Only the two reactivate commands are expected. The assertion is checked only when
		// assertions are enabled, and any other command would fall into the "all others"
		// partition.
		assert(actCmd.equals("ReactMsg_ActCde") || actCmd.equals("ReactMsg_AllOther_ActCde"));
		List<String> retList = new Vector<String>();
		// Lists every key persisted under the MessageBoxCheckBox category. Each key lands in
		// exactly one of the two partitions built below.
		String[] instances = PersistenceHandler.listInstances("MessageBoxCheckBox");
		boolean shouldEndWith = actCmd.equals("ReactMsg_ActCde");
		for (String inst: instances) {
			// Keys ending in _MONITORSWITCHES belong to ReactMsg_ActCde and the rest to
			// ReactMsg_AllOther_ActCde. For stored keys A_MONITORSWITCHES and B, the first command
			// returns [A_MONITORSWITCHES] and the second returns [B].
			boolean endsWith = inst.endsWith("_MONITORSWITCHES");
			if (endsWith == shouldEndWith) {
				retList.add(inst);
			}
		}
		
		// An empty array means there is nothing to reactivate; the two button getters use this to
		// start their button disabled.
		return retList.toArray(new String[retList.size()]);
	}

	/**
	 * Enables the diagnostics fields according to the check boxes
	 */
	private void checkCheckBoxes() {
		// There are three states. With send unchecked, all six controls are disabled. With send
		// checked and authentication unchecked, only the SMTP field, the address field and the
		// authentication box are enabled. With both checked, everything is enabled, so the POP3
		// fields depend on both boxes.
		if (getCb_SendEmail().isSelected()) {
			getTf_SMTP_Server().setEnabled(true);
			getTf_EmailAddress().setEnabled(true);
			getCb_Authenication().setEnabled(true);
			if (getCb_Authenication().isSelected()) {
				getTf_POP3_Server().setEnabled(true);
				getTf_POP3_Account().setEnabled(true);
				getTf_POP3_Password().setEnabled(true);
			} else {
				getTf_POP3_Server().setEnabled(false);
				getTf_POP3_Account().setEnabled(false);
				getTf_POP3_Password().setEnabled(false);
			}
		} else {
			getCb_Authenication().setEnabled(false);
			getTf_SMTP_Server().setEnabled(false);
			getTf_EmailAddress().setEnabled(false);
			getTf_POP3_Server().setEnabled(false);
			getTf_POP3_Account().setEnabled(false);
			getTf_POP3_Password().setEnabled(false);
		}
	}

	/**
	 * dispose.
	 * remove the listeners this dialog might still have a reference to
	 */
	public void dispose() {
		// Detaches the shared handler from the buttons that setVisible wired. The fields are read
		// directly, so these buttons must already exist, which holds once setVisible(true) has
		// built the panel; the last button is reached through its getter.
		okButton.removeActionListener(actionEventHandler);
		cancelButton.removeActionListener(actionEventHandler);
		applyButton.removeActionListener(actionEventHandler);	
		helpButton.removeActionListener(actionEventHandler);
		but_browserLocation.removeActionListener(actionEventHandler);
		but_advanced.removeActionListener(actionEventHandler);
		reactivateButton.removeActionListener(actionEventHandler);
		getReactivateAllOtherButton().removeActionListener(actionEventHandler);
		
		// The window is closed only after the listeners are detached.
		super.dispose();
	}

	/**
	 * Do the apply action
	 */
	private void doApplyAction() {

		String s_acb = null;

		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "GlobalConfigurationDialog::do_ApplyAction() !");
		StringBuffer sb_s = new StringBuffer(get_tf_browserLocation().getText());
		StringBuffer sb_t = new StringBuffer();
		int i = 0, j = 0;

		// Escape each backslash by doubling it
		for (i = 0; i < sb_s.length(); i++) {
			// j always equals the length of sb_t, so each insert acts as an append. For example,
			// a\b (3 chars) becomes a\\b (4 chars): every backslash is followed by a copy of
			// itself and all other characters pass through once.
			if (sb_s.charAt(i) == '\\') {
				sb_t.insert(j++, '\\');
			}
			sb_t.insert(j++, sb_s.charAt(i));
		}
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "B29-5: <" + sb_t + ">!");

		// The property gets the doubled form, while the browser field keeps the text as typed, so
		// the two differ whenever the path holds a backslash.
		propertyManager.setProperty("browser", sb_t.toString());
		browser = get_tf_browserLocation().getText();
		// Boolean settings are stored as the strings true or false, the same form the getters and
		// updateGUI test with equalsIgnoreCase.
		if (get_cb_storePassword().isSelected()) {
			storePassword = "true";
			propertyManager.setProperty("storepassword", "true");
		} else {
			storePassword = "false";
			propertyManager.setProperty("storepassword", "false");
		}

		if (getCb_SendEmail().isSelected()) {
			propertyManager.setProperty("diagnostics.email", "true");
			useEmail = "true";
		} else {
			useEmail = "false";
			propertyManager.setProperty("diagnostics.email", "false");
		}

		// Server, address and account texts are written even while their fields are disabled, so
		// unchecking send or authentication keeps the entered values for later.
		propertyManager.setProperty("diagnostics.user.smtphost",this.getTf_SMTP_Server().getText());
		smtpServer = this.getTf_SMTP_Server().getText();
		propertyManager.setProperty("diagnostics.user.address",this.getTf_EmailAddress().getText());
		emailAddress = this.getTf_EmailAddress().getText();
		if (this.getCb_Authenication().isSelected()) {
			propertyManager.setProperty("diagnostics.authentication","true");
			needAuth = "true";	
		} else {
			propertyManager.setProperty("diagnostics.authentication","false");
			needAuth = "false";
		}
		propertyManager.setProperty("diagnostics.user.pop3host",this.getTf_POP3_Server().getText());
		pop3Server = this.getTf_POP3_Server().getText();
		propertyManager.setProperty("diagnostics.user.name",this.getTf_POP3_Account().getText());
		accountName = this.getTf_POP3_Account().getText();
		// The password field's char array is turned into a String, and only the form returned by
		// PasswordScrambler.scramble is stored. setVisible applies descramble when it reads a
		// non-empty stored value.
		String pop3_pwd = String.valueOf(this.getTf_POP3_Password().getPassword());
		propertyManager.setProperty("diagnostics.user.password",PasswordScrambler.scramble(pop3_pwd));

		// Reads the field directly, so the combo must already exist. The selected text is matched
		// back to a code by its position in ACB_HC_SETTINGS, the reverse of getCombo_HighContrast.
		// The item at index 4 saves HCBL, and anything unmatched, including index 0, saves NONE.
		String acb_mode = (String)this.cb_HighContrast.getSelectedItem();

		if (acb_mode.equalsIgnoreCase(ACB_HC_SETTINGS[1])) {
			s_acb = "HCW";
		} else if (acb_mode.equalsIgnoreCase(ACB_HC_SETTINGS[2])) {
			s_acb = "HCWL";
		} else if (acb_mode.equalsIgnoreCase(ACB_HC_SETTINGS[3])) {
			s_acb = "HCB";
		} else if (acb_mode.equalsIgnoreCase(ACB_HC_SETTINGS[4])) {
			s_acb = "HCBL";
		} else if (acb_mode.equalsIgnoreCase(ACB_HC_SETTINGS[5])) {
			s_acb = "HCY";
		} else if (acb_mode.equalsIgnoreCase(ACB_HC_SETTINGS[6])) {
			s_acb = "HCYL";		
		} else {
			s_acb = "NONE";
		}

		// Message box 1006 appears only when the chosen code differs, ignoring case, from the
		// stored one. It is checked before the new code is written, so the comparison sees the old
		// value.
		if (!s_acb.equalsIgnoreCase(propertyManager.getProperty("db2pm.olm.accessibility"))) {
			MessageBox msgBox = new MessageBox(parent); 
			msgBox.setThreadLess(true);
			msgBox.showMessageBox(1006, MessageBox.ICON_INFORMATION);
		}

		propertyManager.setProperty("db2pm.olm.accessibility",s_acb);
		
		// A blank or whitespace-only entry leaves durationSignal as it was. Any other text is
		// stored trimmed, so " 12 " is saved as 12.
		String signalText = getSignalTextField().getText();
		if(signalText!=null){
			signalText = signalText.trim();
			if(signalText.length() > 0){
				propertyManager.setProperty("durationSignal", signalText);
			}
		}
		
		// The system parameter box goes into PESettings, which then copies its settings into the
		// same PropertyManager, so the single save below writes everything together.
		boolean db2sysparms = getSysParmCheckBox().isSelected();
		PESettings.getSettings().setDB2ConfigParmNamesEnabled(db2sysparms);
		PESettings.getSettings().updatePropertiesInPropertyManager(propertyManager);
		
		// A failed save is passed to the parent frame's exception handling; the fields and
		// properties above have been changed either way.
		try {
			propertyManager.save();
		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * Do the OK action
	 */
	private void doOKAction() {
		// Apply runs first so the settings are saved before dispose detaches the listeners and
		// closes the window. A save failure is reported but does not stop the close.
		doApplyAction();
		dispose();
	}

    /**
     * get the but_advanced property value.
     * @return JButton
     */
	private JButton get_but_advanced() {
		// Like each widget getter here, this creates the component on the first call and returns
		// the same instance afterwards. The action command is what ActionEventHandler dispatches
		// on; the listener itself is attached in setVisible.
		if (but_advanced == null) {
			but_advanced = new JButton();
			but_advanced.setName("but_advanced");
			but_advanced.setText(CONST_GLOBALCONFIG.ADVANCED_BUTTON);
			but_advanced.setActionCommand("Advanced");
			but_advanced.setMnemonic('d');
		}
		return but_advanced;
	}

    /**
     * Return the but_browserLocation property value.
     * @return JButton
     */
	private JButton get_but_browserLocation() {
		if (but_browserLocation == null) {
			but_browserLocation = new JButton();
			but_browserLocation.setName("but_browserLocation");
			but_browserLocation.setText(CONST_GLOBALCONFIG.BROWSE_BUTTON);
			but_browserLocation.setActionCommand("Browse");
			but_browserLocation.getAccessibleContext().setAccessibleName(CONST_GLOBALCONFIG.BROWSE_BUTTON);
			but_browserLocation.setMnemonic('B');
		}
		return but_browserLocation;
	}

	/**
	 * Return the cb_storePassword property value.
	 * @return JCheckBox
	 */
	private JCheckBox get_cb_storePassword() {
		if (cb_storePassword == null) {
			TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "GlobalConfigurationDialog::get_cb_storePassword. create!");
			cb_storePassword = new JCheckBox();
			cb_storePassword.setName("cb_storePassword");
			cb_storePassword.setText(CONST_GLOBALCONFIG.STORE_PASSWORD);
			//--------------------------------------------------------------
			// property storepassword found ?
			//--------------------------------------------------------------
			boolean check = false;
			// At creation storePassword may still be null, in which case the box starts unchecked.
			// updateGUI sets the loaded state later.
			if (storePassword!=null && storePassword.equalsIgnoreCase("true")) check = true;
			cb_storePassword.setSelected(check);
			cb_storePassword.setMnemonic('S');
		}
		return cb_storePassword;
	}

    /**
     * get the reactivateButton property value.
     * @return JButton
     */
	private JButton getReactivateButton() {
		if (reactivateButton == null) {
			reactivateButton = new JButton();
			reactivateButton.setName("reactivateButton");
			reactivateButton.setText(CONST_GLOBALCONFIG.REACTIVATE_MSG);
			reactivateButton.setMnemonic('R');
			reactivateButton.getAccessibleContext().setAccessibleName("reactivateButton");
			reactivateButton.setActionCommand("ReactMsg_ActCde");
			
			// Starts disabled when no persisted key ends in _MONITORSWITCHES. This check runs
			// once, when the button is created; after a click the handler disables it.
			if (getMessageInstances(reactivateButton.getActionCommand()).length == 0) {
				reactivateButton.setEnabled(false);
			}
		}
		return reactivateButton;
	}

    /**
     * get the reactivateAllOtherButton property value.
     * @return JButton
     */
	private JButton getReactivateAllOtherButton() {
		if (reactivateAllOtherButton == null) {
			reactivateAllOtherButton = new JButton();
			// Shares the component and accessible name with the other reactivate button. Its own
			// action command is what selects which keys get deleted.
			reactivateAllOtherButton.setName("reactivateButton");
			reactivateAllOtherButton.setText(CONST_GLOBALCONFIG.REACTIVATE_MSG);
			reactivateAllOtherButton.getAccessibleContext().setAccessibleName("reactivateButton");
			reactivateAllOtherButton.setActionCommand("ReactMsg_AllOther_ActCde");
			
			if (getMessageInstances(reactivateAllOtherButton.getActionCommand()).length == 0) {
				reactivateAllOtherButton.setEnabled(false);
			}
		}
		return reactivateAllOtherButton;
	}

    /**
     * Return the tf_browserLocation property value.
     * @return JTextField
     */
	private JTextField get_tf_browserLocation() {
		if (tf_browserLocation == null) {
			tf_browserLocation = new JTextField();
			tf_browserLocation.setName("tf_browserLocation");
			// Created while setVisible builds the panel, after browser has been loaded, so it
			// shows the stored path. updateGUI does not set this field again.
			tf_browserLocation.setText(browser);
			tf_browserLocation.setPreferredSize(new Dimension(200, 25));
			tf_browserLocation.setMinimumSize(new Dimension(200, 25));
			tf_browserLocation.addInputMethodListener(inputMethodHandler);
		}
		return tf_browserLocation;
	}

    /**
     * Return the tf_portNumber property value.
     * @return JTextField
     */
	private JTextField get_tf_portNumber(){
		if (tf_portNumber == null) {
			tf_portNumber = new JTextField();
			tf_portNumber.setName("tf_portNumber");
			tf_portNumber.setText(port);
			tf_portNumber.setPreferredSize(new Dimension(110, 25));
			tf_portNumber.setMinimumSize(new Dimension(110, 25));
			// The key listener is added once at creation. getDlgAdvanced removes it and adds it
			// back, so a single registration remains.
			tf_portNumber.addKeyListener(keyEventHandler);
		} else {
			tf_portNumber.setText(port);
		}
		return tf_portNumber;
	}

    /**
     * Return the AdvCancelButton property value.
     * @return JButton
     */
	private JButton getAdvCancelButton() {
		if (but_AdvCancel == null) {
			but_AdvCancel = new JButton();
			but_AdvCancel.setName("advCancel");
			but_AdvCancel.setText(CONST_GLOBALCONFIG.CANCEL_BUTTON);
			but_AdvCancel.setActionCommand("ADV_Cancel");
			// The advanced dialog's buttons get their action listener at creation, unlike the main
			// buttons, which are wired in setVisible.
			but_AdvCancel.addActionListener(actionEventHandler);
		}
		return but_AdvCancel;
	}

    /**
     * Return the AdvHelpButton property value.
     * @return JButton
     */
	private JButton getAdvHelpButton() {
		if (but_AdvHelp == null) {
			but_AdvHelp = new JButton();
			but_AdvHelp.setName("advHelp");
			but_AdvHelp.setText(CONST_GLOBALCONFIG.HELP_BUTTON);
			but_AdvHelp.setActionCommand("ADV_HELP");
			but_AdvHelp.addActionListener(actionEventHandler);
		}
		return but_AdvHelp;
	}

    /**
     * Return the AdvOKButton property value.
     * @return JButton
     */
	private JButton getAdvOKButton() {
		if (but_AdvOk == null) {
			but_AdvOk = new JButton();
			but_AdvOk.setName("advOk");
			but_AdvOk.setText(CONST_GLOBALCONFIG.OK_BUTTON);
			but_AdvOk.setActionCommand("ADV_OK");
			but_AdvOk.addActionListener(actionEventHandler);
		}
		return but_AdvOk;
	}

    /**
     * Return the "Apply" property value.
     * @return JButton
     */
	private JButton getApplyButton() {
		if (applyButton == null) {
			applyButton = new JButton();
			applyButton.setName("Apply");
			applyButton.setText(CONST_GLOBALCONFIG.APPLY_BUTTON);
			applyButton.setActionCommand("Apply");
			applyButton.setMnemonic('A');
		}
		return applyButton;
	}

    /**
     * Return the buttonChoice group value.
     * @return ButtonGroup
     */
	private ButtonGroup getButtonChoice() {
		if (buttonChoice == null) {
			buttonChoice = new ButtonGroup();
		}
		return buttonChoice;
	}

    /**
     * Return the Cancel button property value.
     * @return JButton
     */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setName("Cancel");
			cancelButton.setText(CONST_GLOBALCONFIG.CANCEL_BUTTON);
			cancelButton.setActionCommand("Cancel");
			// The Escape key code serves as the mnemonic here; Escape itself is also handled in
			// KeyEventHandler.keyReleased.
			cancelButton.setMnemonic(java.awt.event.KeyEvent.VK_ESCAPE);
		}
		return cancelButton;
	}

    /**
     * Return the cb_Authenication property value.
     * @return JCheckBox
     */
	public JCheckBox getCb_Authenication() {
		if (cb_Authenication == null) {
			cb_Authenication = new JCheckBox();
			cb_Authenication.setName("cb_Authenication");
			cb_Authenication.setText(CONST_GLOBALCONFIG.AUTH_SERVER);
			boolean check = false;
			// initialize reaches this getter through checkCheckBoxes while needAuth is still null,
			// so the box starts unchecked until updateGUI applies the loaded value.
			if (needAuth != null && needAuth.equalsIgnoreCase("true")) check = true;
			cb_Authenication.setSelected(check);
			cb_Authenication.setMnemonic('M');
		}
		return cb_Authenication;
	}
 
    /**
     * Return the cb_SendEmail property value.
     * @return JCheckBox
     */
	public JCheckBox getCb_SendEmail() {
		if (cb_SendEmail == null) {
			cb_SendEmail = new JCheckBox();
			cb_SendEmail.setName("cb_SendEmail");
			cb_SendEmail.setText(CONST_GLOBALCONFIG.SEND_DIAGNOSTICS);
			boolean check = false;
			// Also first created from checkCheckBoxes in initialize, before useEmail is loaded.
			// The loaded state is applied by updateGUI.
			if (useEmail!=null && useEmail.equalsIgnoreCase("true")) check = true;
			cb_SendEmail.setSelected(check);
			cb_SendEmail.setMnemonic('U');	
		}
		return cb_SendEmail;
	}

    /**
     * Return the High Contrast combo.
     * @return JComboBox
     */
	public JComboBox getCombo_HighContrast() {
		if (cb_HighContrast == null) {
			// Built while setVisible creates the panel, after acbHighContrastMode has been loaded;
			// the mode must be set before this runs. The code maps to an index: HCY gives 5, and
			// any code not listed, NONE included, gives 0, the first entry.
			cb_HighContrast = new JComboBox<String>(ACB_HC_SETTINGS);
			cb_HighContrast.setName("cb_HighContrast");
			cb_HighContrast.setEditable(false);
			int index;
			if (this.acbHighContrastMode.equalsIgnoreCase("HCW")) {
				index = 1;
			} else if (this.acbHighContrastMode.equalsIgnoreCase("HCWL")) {
				index = 2;
			} else if (this.acbHighContrastMode.equalsIgnoreCase("HCB")) {
				index = 3;
			} else if (this.acbHighContrastMode.equalsIgnoreCase("HCBL")) {
				index = 4;
			} else if (this.acbHighContrastMode.equalsIgnoreCase("HCY")) {
				index = 5;
			} else if (this.acbHighContrastMode.equalsIgnoreCase("HCYL")) {
				index = 6;
			} else {
				index = 0;
			}
			cb_HighContrast.setSelectedIndex(index);
		}
		return cb_HighContrast;
	}

    /**
     * Get the dlg_advanced property value.
     * @return JDialog
     */
	private JDialog getDlgAdvanced() {

		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "GlobalConfigurationDialog::getDlgAdvanced().");
		if (dlg_advanced == null) {
			TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "GlobalConfigurationDialog::getDlgAdvanced(). create new dialog");
			// Modal and owned by this dialog, so showing it blocks until ADV_OK or ADV_Cancel
			// disposes it. Those handlers also null the field, so the next Advanced click builds a
			// fresh dialog that reuses the same buttons and port field.
			dlg_advanced = new JDialog(this, CONST_GLOBALCONFIG.ADVANCED_BUTTON, true);
			dlg_advanced.setName("portnumber");
			Container contentPane = dlg_advanced.getContentPane();
			GridBagConstraints gbc = new GridBagConstraints();
			contentPane.setLayout(new GridBagLayout());

			//--------------------------------------------------------------
			// Add portnumber heading label
			//--------------------------------------------------------------
			gbc.gridx = 0;
			// Row 0 holds the heading across two columns, row 1 the port label and field, and row
			// 2 the button strip in the right column.
			gbc.gridy = 0;
			gbc.gridwidth = 2;
			gbc.gridheight = 1;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(10, 10, 10, 10);
			contentPane.add(getLabel_portHeading(), gbc);

			//--------------------------------------------------------------
			// Add portnumebr label and entry field
			//--------------------------------------------------------------
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(10, 10, 10, 10);
			contentPane.add(getLabel_port(), gbc);

			gbc.gridx = 1;
			gbc.gridy = 1;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.NORTHEAST;
			gbc.insets = new Insets(10, 1, 10, 10);
			// get_tf_portNumber resets the field to port here, so the dialog opens showing the
			// last confirmed value.
			contentPane.add(get_tf_portNumber(), gbc);

			//--------------------------------------------------------------
			// Set button pane incl OK, CANCEL and HElP for the advanced dlg
			//--------------------------------------------------------------
			JPanel AdvSouthPanel = new JPanel();
			AdvSouthPanel.setName("AdvSouthPanel");
			FlowLayout aFlowLayout = new FlowLayout();
			aFlowLayout.setAlignment(FlowLayout.RIGHT);
			AdvSouthPanel.getAccessibleContext().setAccessibleName("AdvSouthPanel");
			AdvSouthPanel.setLayout(aFlowLayout);
			AdvSouthPanel.add(getAdvOKButton());
			AdvSouthPanel.add(getAdvCancelButton());
			AdvSouthPanel.add(getAdvHelpButton());

			gbc.gridx = 1;
			gbc.gridy = 2;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.NORTHEAST;
			gbc.insets = new Insets(1, 10, 10, 10);

			contentPane.add(AdvSouthPanel, gbc);

			// Each getter has added at most one key listener. Removing before adding leaves
			// exactly one registration on the port field and on each button.
			get_tf_portNumber().removeKeyListener(keyEventHandler);
			getAdvOKButton().removeKeyListener(keyEventHandler);
			getAdvCancelButton().removeKeyListener(keyEventHandler);
			getAdvHelpButton().removeKeyListener(keyEventHandler);
			get_tf_portNumber().addKeyListener(keyEventHandler);
			getAdvOKButton().addKeyListener(keyEventHandler);
			getAdvCancelButton().addKeyListener(keyEventHandler);
			getAdvHelpButton().addKeyListener(keyEventHandler);
		}
		return dlg_advanced;
	}

    /**
     * Return a leading FlowLayout manager.
     * @return FlowLayout
     */
	private FlowLayout getFlowLayoutLeft () {
		// A new layout object is made on each call, since each container needs its own. If
		// construction throws, the error goes to the parent frame and null is returned.
		FlowLayout aFlowLayout = null;
		try {
			aFlowLayout = new FlowLayout();
			aFlowLayout.setAlignment(FlowLayout.LEADING);
		} catch (Throwable e) {
			handleException(e);
		}
		return aFlowLayout;
	}

    /**
     * Return a right FlowLayout manager.
     * @return FlowLayout
     */
	private FlowLayout getFlowLayoutRight () {
		FlowLayout aFlowLayout = null;
		try {
			aFlowLayout = new FlowLayout();
			aFlowLayout.setAlignment(FlowLayout.RIGHT);
		} catch (Throwable e) {
			handleException(e);
		}
		return aFlowLayout;
	}

    /**
     * Return the Help button property value.
     * @return JButton
     */
	private JButton getHelpButton() {
		if (helpButton == null) {
			helpButton = new JButton();
			helpButton.setName("Help");
			helpButton.setText(CONST_GLOBALCONFIG.HELP_BUTTON);
			helpButton.setActionCommand("Help");
		}
		return helpButton;
	}

    /**
     * Return the label_ACB_CB_Label property value.
     * @return JLabel
     */
	public JLabel getLabel_ACB_CB_Label() {
		if (label_ACB_CB_Label == null) {
			label_ACB_CB_Label = new JLabel();
			label_ACB_CB_Label.setName("label_ACB_CB_Label");
			label_ACB_CB_Label.setText(CONST_GLOBALCONFIG.ACB_CB_LABEL);
			// setLabelFor makes the H mnemonic move focus to the combo. It also creates the combo
			// at this point if it does not exist yet.
			label_ACB_CB_Label.setLabelFor(getCombo_HighContrast());
			label_ACB_CB_Label.setDisplayedMnemonic('H');
		}
		return label_ACB_CB_Label;
	}

    /**
     * Return the label_ACB_Heading text area.
     * @return JTextArea
     */
	public JTextArea getLabel_ACB_Heading() {
		if (label_ACB_Heading == null) {
			// A non-editable, non-focusable, transparent text area stands in for a label, so the
			// heading wraps by word within its 2 rows by 30 columns.
			label_ACB_Heading = new JTextArea(2, 30);
			label_ACB_Heading.setName("label_ACB_Heading");
			label_ACB_Heading.setText(CONST_GLOBALCONFIG.ACB_HEADING);
			label_ACB_Heading.setEditable(false);
			label_ACB_Heading.setFocusable(false);
			label_ACB_Heading.setOpaque(false);
			label_ACB_Heading.setFont(UIManager.getFont("Label.font"));
			label_ACB_Heading.setLineWrap(true);
			label_ACB_Heading.setWrapStyleWord(true);
		}
		return label_ACB_Heading;
	}

    /**
     * Return the label_ACB_Heading_1 property value.
     * @return JLabel
     */
	public JLabel getLabel_ACB_Heading_1() {
		if (label_ACB_Heading_1 == null) {
			label_ACB_Heading_1 = new JLabel();
			label_ACB_Heading_1.setName("label_ACB_Heading_1");
			label_ACB_Heading_1.setText(CONST_GLOBALCONFIG.ACB_HEADING_1);
		}
		return label_ACB_Heading_1;
	}

    /**
     * Return the label_ACB_Heading_2 property value.
     * @return JLabel
     */
	public JLabel getLabel_ACB_Heading_2() {
		if (label_ACB_Heading_2 == null) {
			label_ACB_Heading_2 = new JLabel();
			label_ACB_Heading_2.setName("label_ACB_Heading_2");
			label_ACB_Heading_2.setText(CONST_GLOBALCONFIG.ACB_HEADING_2);
		}
		return label_ACB_Heading_2;
	}

    /**
     * Return the label_ACB_Note property value.
     * @return JLabel
     */
	public JLabel getLabel_ACB_Note() {
		if (label_ACB_Note == null) {
			label_ACB_Note = new JLabel();
			label_ACB_Note.setName("label_ACB_Note");
			label_ACB_Note.setText(CONST_GLOBALCONFIG.ACB_NOTE);
		}
		return label_ACB_Note;
	}

    /**
     * Return the label_browserLocation property value.
     * @return JLabel
     */
	private JLabel getLabel_browserLocation() {
		if (label_browserLocation == null) {
			label_browserLocation = new JLabel();
			label_browserLocation.setName("label_browserLocation");
			label_browserLocation.setText(CONST_GLOBALCONFIG.BROWSER_LOCATION);
			label_browserLocation.setLabelFor(get_tf_browserLocation());
			label_browserLocation.setDisplayedMnemonic('L');
		}
		return label_browserLocation;
	}

    /**
     * Return the label_browserLocationHeading property value.
     * @return JLabel
     */
	private JLabel getLabel_browserLocationHeading() {
		if (label_browserLocationHeading == null) {
			label_browserLocationHeading = new JLabel();
			label_browserLocationHeading.setName("label_browserLocationHeading");
			label_browserLocationHeading.setText(CONST_GLOBALCONFIG.BROWSER_LOCATION_HEADING);
		}
		return label_browserLocationHeading;
	}

    /**
     * Return the label_DiagnosticsHeading label.
     * @return JLabel
     */
	public JLabel getLabel_DiagnosticsHeading() {
		if (label_DiagnosticsHeading == null) {
			label_DiagnosticsHeading = new JLabel();
			label_DiagnosticsHeading.setName("label_DiagnosticsHeading");
			label_DiagnosticsHeading.setText(CONST_GLOBALCONFIG.DIAGNOSTICS_HEADING);
		}
		return label_DiagnosticsHeading;
	}

    /**
     * Return the label_EmailAddress value.
     * @return JLabel
     */
	public JLabel getLabel_EmailAddress() {
		if (label_EmailAddress == null) {
			label_EmailAddress = new JLabel();
			label_EmailAddress.setName("label_EmailAddress");
			label_EmailAddress.setText(CONST_GLOBALCONFIG.EMAIL_ADDRESS);
			label_EmailAddress.setLabelFor(getTf_EmailAddress());
			label_EmailAddress.setDisplayedMnemonic('Y');
		}
		return label_EmailAddress;
	}

    /**
     * Return the label_POP3_Account value.
     * @return JLabel
     */
	public JLabel getLabel_POP3_Account() {
		if (label_POP3_Account == null) {
			label_POP3_Account = new JLabel();
			label_POP3_Account.setName("label_POP3_Account");
			label_POP3_Account.setText(CONST_GLOBALCONFIG.POP3_ACCOUNT);
			label_POP3_Account.setLabelFor(getTf_POP3_Account());
			label_POP3_Account.setDisplayedMnemonic('c');
		}
		return label_POP3_Account;
	}

    /**
     * Return the label_POP3_Password label.
     * @return JLabel
     */
	public JLabel getLabel_POP3_Password() {
		if (label_POP3_Password == null) {
			label_POP3_Password = new JLabel();
			label_POP3_Password.setName("label_POP3_Password");
			label_POP3_Password.setText(CONST_GLOBALCONFIG.POP3_PASSWORD);
			label_POP3_Password.setLabelFor(getTf_POP3_Password());
			label_POP3_Password.setDisplayedMnemonic('w');
		}
		return label_POP3_Password;
	}

    /**
     * Return the label_POP3_Server label.
     * @return JLabel
     */
	public JLabel getLabel_POP3_Server() {
		if (label_POP3_Server == null) {
			label_POP3_Server = new JLabel();
			label_POP3_Server.setName("label_POP3_Server");
			label_POP3_Server.setText(CONST_GLOBALCONFIG.POP3_SERVER);
			label_POP3_Server.setLabelFor(getTf_POP3_Server());
			label_POP3_Server.setDisplayedMnemonic('r');
		}
		return label_POP3_Server;
	}

    /**
     * Return the label_port value.
     * @return JLabel
     */
	private JLabel getLabel_port() {
		if (label_port == null) {
			label_port = new JLabel();
			label_port.setName("label_port");
			label_port.setText(CONST_GLOBALCONFIG.PORT_NUMBER);
			label_port.setLabelFor(get_tf_portNumber());
			label_port.setDisplayedMnemonic('P');
		}
		return label_port;
	}

    /**
     * Return the label_portHeading value.
     * @return JLabel
     */
	private JLabel getLabel_portHeading() {
		if (label_portHeading == null) {
			label_portHeading = new JLabel();
			label_portHeading.setName("label_portHeading");
			label_portHeading.setText(CONST_GLOBALCONFIG.PORT_NUMBER_HEADING);
		}
		return label_portHeading;
	}

    /**
     * Return the label_SMTP_Server label.
     * @return JLabel
     */
	public JLabel getLabel_SMTP_Server() {
		if (label_SMTP_Server == null) {
			label_SMTP_Server = new JLabel();
			label_SMTP_Server.setName("label_SMTP_Server");
			label_SMTP_Server.setText(CONST_GLOBALCONFIG.SMTP_SERVER);
			label_SMTP_Server.setLabelFor(getTf_SMTP_Server());
			label_SMTP_Server.setDisplayedMnemonic('e');
		}
		return label_SMTP_Server;
	}

    /**
     * Return the label_storePasswordHeading property value.
     * @return JLabel
     */
	private JLabel getLabel_storePasswordHeading() {
		if (label_storePasswordHeading == null) {
			label_storePasswordHeading = new JLabel();
			label_storePasswordHeading.setName("label_storePasswordHeading");
			label_storePasswordHeading.setText(CONST_GLOBALCONFIG.STORE_PASSWORD_HEADING);
		}
		return label_storePasswordHeading;
	}

    /**
     * Return the labelReactivateMessage2.
     * @return JTextArea
     */
	private JTextArea getLabelReactivateMessage2() {
		if (labelReactivateMessage2 == null) {
			labelReactivateMessage2 = new JTextArea();
			// Same multi-line label pattern: read-only, transparent, word-wrapped, and using
			// labelFont so it matches ordinary labels.
			labelReactivateMessage2.setName("labelReactivateMessage");
			labelReactivateMessage2.setText(CONST_GLOBALCONFIG.HEADER_REACTIVATE2);
			labelReactivateMessage2.setEditable(false);
			labelReactivateMessage2.setOpaque(false);
			labelReactivateMessage2.getAccessibleContext().setAccessibleName("labelReactivateMessage");
			labelReactivateMessage2.setLineWrap(true);
			labelReactivateMessage2.setWrapStyleWord(true);
			labelReactivateMessage2.setFont(labelFont);
		}
		return labelReactivateMessage2;
	}

    /**
     * Return the labelReactivateAllOtherMessages.
     * @return JTextArea
     */
	private JTextArea getLabelReactivateAllOtherMessages() {
		if (labelReactivateAllOtherMessages == null) {
			labelReactivateAllOtherMessages = new JTextArea();
			labelReactivateAllOtherMessages.setName(CONST_GLOBALCONFIG.REACTMSG_ALL_OTHER_ACC_NAME);
			labelReactivateAllOtherMessages.setText(CONST_GLOBALCONFIG.REACTMSG_ALL_OTHER);
			labelReactivateAllOtherMessages.setEditable(false);
			labelReactivateAllOtherMessages.setOpaque(false);
			labelReactivateAllOtherMessages.getAccessibleContext().setAccessibleName(CONST_GLOBALCONFIG.REACTMSG_ALL_OTHER_ACC_NAME);
			labelReactivateAllOtherMessages.setLineWrap(true);
			labelReactivateAllOtherMessages.setWrapStyleWord(true);
			labelReactivateAllOtherMessages.setFont(labelFont);
		}
		return labelReactivateAllOtherMessages;
	}

    /**
     * Return a textArea containing the message of messageID DGOK3638I.
     * @return JTextArea
     */
	private JTextArea getLabelMessage2() {
		if (labelMessage2 == null) {
			labelMessage2 = new JTextArea();
			labelMessage2.setName("labelMessage2");
			labelMessage2.setText(CONST_GLOBALCONFIG.REACTMSG_DGOK3638_2);
			labelMessage2.setEditable(false);
			labelMessage2.setOpaque(false);
			labelMessage2.getAccessibleContext().setAccessibleName("labelMessage1");
			labelMessage2.setLineWrap(true);
			labelMessage2.setWrapStyleWord(true);
			labelMessage2.setFont(labelFont);
		}
		return labelMessage2;
	}

    /**
     * Return the OK button property value.
     * @return JButton
     */
	private JButton getOKButton() {
		if (okButton == null) {
			okButton = new JButton();
			okButton.setName("OK");
			okButton.setText(CONST_GLOBALCONFIG.OK_BUTTON);
			okButton.setActionCommand("OK");
			// Focus cannot land before the window is shown. WindowEventHandler moves focus to the
			// browser field when the window opens.
			okButton.requestFocus();
		}
		return okButton;
	}

    /**
     * Return the dialogPanel property value.
     * @return JPanel
     */
	private JPanel getPanel_Dialog() {
		if (dialogPanel == null) {	
			dialogPanel = new JPanel();
			dialogPanel.setName("DialogPanel");
			dialogPanel.setLayout(new java.awt.BorderLayout());
			dialogPanel.getAccessibleContext().setAccessibleName("dialogPanel");
			// Empty panels on the north, west and east act as margins around the tabs; the south
			// holds the button strip.
			dialogPanel.add(new JPanel(), BorderLayout.NORTH);
			dialogPanel.add(getPanel_Main(), BorderLayout.CENTER);
			dialogPanel.add(getSouthPanel(), BorderLayout.SOUTH);
			dialogPanel.add(new JPanel(), BorderLayout.WEST);
			dialogPanel.add(new JPanel(), BorderLayout.EAST);
			
			int i,j;
			// Walks each tab's direct children and attaches the shared key listener plus item or
			// input method listeners by type. The cast to JPanel holds because all three tabs are
			// JPanels. Controls nested in sub panels are not reached by this walk, as on the
			// preferences tab, whose only child is a grid panel.
			for (i=0; i<getPanel_Main().getComponentCount(); i++) {	
				JPanel curPanel = (JPanel)getPanel_Main().getComponent(i);
				curPanel.getAccessibleContext().setAccessibleName("curPanel");
				for (j=0; j<curPanel.getComponentCount(); j++) {
					Object curComponent = curPanel.getComponent(j);
					if (curComponent instanceof JTextField) {
						((JTextField) curComponent).addKeyListener(keyEventHandler);
						((JTextField) curComponent).addInputMethodListener(inputMethodHandler);
					} else if (curComponent instanceof JComboBox) {
						((JComboBox) curComponent).addKeyListener(keyEventHandler);
						((JComboBox) curComponent).addItemListener(itemStateHandler);
					} else if (curComponent instanceof JCheckBox) {
						((JCheckBox) curComponent).addKeyListener(keyEventHandler);
						((JCheckBox) curComponent).addItemListener(itemStateHandler);
					} else if (curComponent instanceof JButton) {
						((JButton) curComponent).addKeyListener(keyEventHandler);
					} 
				}
			}
			// Each main button also gets the key listener, so Enter, Escape and F1 are handled
			// while a button has focus.
			for (i=0; i<getSouthPanel().getComponentCount(); i++) {
				Component curComponent = getSouthPanel().getComponent(i);
				if (curComponent instanceof JButton) {
					((JButton) curComponent).addKeyListener(keyEventHandler);
				}
			}
		}
		return dialogPanel;
	}

    /**
     * Return the mainPane property value.
     * @return JTabbedPane
     */
	private JTabbedPane getPanel_Main() {
		if (mainPane == null) {
			mainPane = new JTabbedPane();
			mainPane.setName("mainPane");
			// Tabs sit at indexes 0, 1 and 2. The component names of these panels become part of
			// the F1 help ID built in KeyEventHandler.keyPressed.
			mainPane.insertTab(CONST_GLOBALCONFIG.PREFERENCES_TAB, null, getTab_Preferences(), null, 0);
			mainPane.insertTab(CONST_GLOBALCONFIG.DIAGNOSTICS_TAB, null, getTab_Diagnostics(), null, 1);
			mainPane.insertTab(CONST_GLOBALCONFIG.ACCESSIBILITY_TAB, null, getTab_Accessibility(), null, 2);
			mainPane.setSelectedIndex(0);
			// This key listener on the tabbed pane itself is what lets F1 open help for the
			// selected tab.
			mainPane.addKeyListener(keyEventHandler);
			mainPane.getAccessibleContext().setAccessibleName("mainPane");
		}
		return mainPane;
	}

    /**
     * Return the subPanelBrowser property value.
     * @return JPanel
     */
	private JPanel getSubPanel_Browser() {
		if (subPanelBrowser == null) {
			JPanel dummy = new JPanel();
			subPanelBrowser = new JPanel();
			subPanelBrowser.setName("subPanelBrowser");
			subPanelBrowser.getAccessibleContext().setAccessibleName("subPanelBrowser");
			// Heading on top, a left-aligned row of label, field and Browse button in the west,
			// and a rule at the bottom. The other preferences sub panels follow the same heading,
			// content, separator shape.
			subPanelBrowser.setLayout(new BorderLayout());
			dummy.setLayout(getFlowLayoutLeft());
			dummy.add(getLabel_browserLocation());
			dummy.add(get_tf_browserLocation());
			dummy.add(get_but_browserLocation());
			subPanelBrowser.add(getLabel_browserLocationHeading(), BorderLayout.NORTH);
			subPanelBrowser.add(dummy, BorderLayout.WEST);
			 subPanelBrowser.add(createLineSeparator(), BorderLayout.SOUTH);
		}
		return subPanelBrowser;
	}

	private JPanel getSubPanel_SysParms() {
		if (subPanelSysParms == null) {
			subPanelSysParms = new JPanel();
			subPanelSysParms.setLayout(new BorderLayout());
			
			javax.swing.JLabel header = new JLabel();
			// The header text is also the check box's tooltip, and the footer reuses the
			// accessibility note text.
			header.setText(CONST_GLOBALCONFIG.CONFIG_PARM_MESSAGE);
			subPanelSysParms.add(header, BorderLayout.NORTH); 
			
			subPanelSysParms.add(getSysParmCheckBox(), BorderLayout.CENTER);
			
			JPanel footerPanel = new JPanel();
			footerPanel.setLayout(new BorderLayout());
			JLabel footer = new JLabel();
			footer.setText(CONST_GLOBALCONFIG.ACB_NOTE);
			footerPanel.add(footer, BorderLayout.NORTH); 
			footerPanel.add(createLineSeparator(), BorderLayout.SOUTH);
			subPanelSysParms.add(footerPanel, BorderLayout.SOUTH);

		}
		return subPanelSysParms;
	}
	
	private JCheckBox getSysParmCheckBox() {
		if (cb_sysparms == null) {
			cb_sysparms = new JCheckBox();
			cb_sysparms.setText(CONST_GLOBALCONFIG.CONFIG_PARM_CHECKBOX);
			cb_sysparms.setToolTipText(CONST_GLOBALCONFIG.CONFIG_PARM_MESSAGE);
			// The initial state is read from PESettings when the box is created; doApplyAction
			// writes it back there.
			cb_sysparms.setSelected(PESettings.getSettings().isDB2ConfigParmNamesEnabled());
		}
		return cb_sysparms;
	}

    /**
     * Return the signal Panel.
     * @return JPanel
     */
	private JPanel getSubPanel_Signal() {
		if (subPanelSignal == null) {
			JPanel dummy = new JPanel();
			subPanelSignal = new JPanel();
			subPanelSignal.setName("subPanelSignal");
			subPanelSignal.getAccessibleContext().setAccessibleName("subPanelSignal");
			// The wrapping header goes on top, and the label, minutes field and unit label form a
			// left-aligned row in the centre.
			subPanelSignal.setLayout(new BorderLayout());
			dummy.setLayout(getFlowLayoutLeft());
			dummy.add(getSignalLabel());
			dummy.add(getSignalTextField());
			dummy.add(getSignalMinutes());
			subPanelSignal.add(getSignalHeader2(), BorderLayout.NORTH);
			subPanelSignal.add(dummy, BorderLayout.CENTER);
			 subPanelSignal.add(createLineSeparator(), BorderLayout.SOUTH);
		}
		return subPanelSignal;
	}
 

	private JLabel createLineSeparator() {
		// An empty label whose only decoration is a 1-pixel black bottom border draws a horizontal
		// rule. A new one is made per call because a component can sit in only one container.
		Border myBorder = BorderFactory.createMatteBorder(0, 0, 1, 0, Color.black);
		javax.swing.JLabel sep = new JLabel();
		sep.setBorder(myBorder);
		return sep;
	}
    /**
     * Return the Signal Minutes Label.
     * @return JLabel
     */
	private JLabel getSignalMinutes() {
		if (signalMinutes == null) {
			signalMinutes = new JLabel();
			signalMinutes.setName("signalMinutes");
			signalMinutes.setText(CONST_GLOBALCONFIG.SIGNAL_MINUTES);
		}
		return signalMinutes;
	}

    /**
     * Return the Signal Header 2.
     * @return JTextArea
     */
	private JTextArea getSignalHeader2() {
		if (signalHeader2 == null) {
			signalHeader2 = new JTextArea();
			signalHeader2.setName("signalHeader");
			signalHeader2.setText(CONST_GLOBALCONFIG.HEADER_SIGNAL2);
			signalHeader2.setEditable(false);
			signalHeader2.setOpaque(false);
			signalHeader2.getAccessibleContext().setAccessibleName("signalHeader");
			signalHeader2.setWrapStyleWord(true);
			signalHeader2.setLineWrap(true);
			signalHeader2.setFont(labelFont);
		}
		return signalHeader2;
	}

    /**
     * Return the SignalTestField (duration of signal) value.
     * @return JTextField
     */
	private JTextField getSignalTextField() {
		if (signalTextField == null) {
			signalTextField = new JTextField();
			signalTextField.setName("signalTextField");
			// Starts empty; updateGUI sets the loaded value. A DecimalNumberVerifier built with 3
			// is bound to this field through setTextField.
			signalTextField.setText("");
			signalTextField.setPreferredSize(new Dimension(100, 25));
			signalTextField.setMinimumSize(new Dimension(100, 25));
			signalTextField.addInputMethodListener(inputMethodHandler);
			signalTextField.setHorizontalAlignment(JTextField.RIGHT);
			DecimalNumberVerifier verif = new DecimalNumberVerifier(3);
			verif.setTextField(signalTextField);
		}
		return signalTextField;
	}

    /**
     * Return the Signal Label.
     * @return JLabel
     */
	private JLabel getSignalLabel() {
		if (signalLabel == null) {
			signalLabel = new JLabel();
			signalLabel.setName("signalLabel");
			signalLabel.setText(CONST_GLOBALCONFIG.SIGNAL_LABEL);
			signalLabel.setLabelFor(getSignalTextField());
			signalLabel.setDisplayedMnemonic('U');
		}
		return signalLabel;
	}

    /**
     * Return the subPanelMessage.
     * @return JPanel
     */
	private JPanel getSubPanel_Message() {
		if (subPanelMessage == null) {
			subPanelMessage = new JPanel();
			subPanelMessage.setName("subPanelMessage");
			subPanelMessage.getAccessibleContext().setAccessibleName("subPanelMessage");		
			subPanelMessage.setLayout(new BorderLayout());
			// Header on top, then two rows, each with wrapping text at the start and its
			// reactivate button at the end, each row with a 5-pixel top border. A rule closes the
			// panel at the bottom.
			subPanelMessage.add(getLabelReactivateMessage2(), BorderLayout.PAGE_START);
			JPanel panel = new JPanel();
			panel.setLayout(new BorderLayout());
			JPanel dummy = new JPanel();
			dummy.setLayout(new BorderLayout());
			dummy.setBorder(com.ibm.db2pm.services.swing.border.BorderFactory.createEmptyBorder(5, 0, 0, 0));
			dummy.add(getLabelMessage2(), BorderLayout.LINE_START);
			JPanel butPanel = new JPanel();
			butPanel.setLayout(new FlowLayout());
			butPanel.add(getReactivateButton());
			dummy.add(butPanel, BorderLayout.LINE_END);
			panel.add(dummy, BorderLayout.PAGE_START);
			dummy = new JPanel();
			dummy.setLayout(new BorderLayout());
			dummy.setBorder(com.ibm.db2pm.services.swing.border.BorderFactory.createEmptyBorder(5, 0, 0, 0));
			dummy.add(getLabelReactivateAllOtherMessages(), BorderLayout.LINE_START);		
			butPanel = new JPanel();
			butPanel.setLayout(new FlowLayout());
			butPanel.add(getReactivateAllOtherButton());
			dummy.add(butPanel, BorderLayout.LINE_END);
			panel.add(dummy, BorderLayout.PAGE_END);
			subPanelMessage.add(panel, BorderLayout.CENTER);
			subPanelMessage.add(createLineSeparator(), BorderLayout.PAGE_END);
		}
		return subPanelMessage;
	}

    /**
     * Return the subPanelPassword.
     * @return JPanel
     */
	private JPanel getSubPanel_Password() {
		if (subPanelPassword == null) {
			subPanelPassword = new JPanel();
			subPanelPassword.setName("subPanelPassword");
			subPanelPassword.getAccessibleContext().setAccessibleName("subPanelPassword");
			subPanelPassword.setLayout(new BorderLayout());
			subPanelPassword.add(getLabel_storePasswordHeading(), BorderLayout.NORTH);
			// An empty west panel indents the check box below its heading.
			subPanelPassword.add(new JPanel(), BorderLayout.WEST);
			subPanelPassword.add(get_cb_storePassword(), BorderLayout.CENTER);
			subPanelPassword.add(createLineSeparator(), BorderLayout.SOUTH);
		}
		return subPanelPassword;
	}

    /**
     * Return the south panel.
     * It contains the OK, Cancel, Apply and Help buttons
     * @return JPanel
     */
	private JPanel getSouthPanel() {
		if (southPanel == null) {
			JPanel right = null;
			southPanel = new JPanel();
			southPanel.setName("southPanel");
			southPanel.setLayout(new BorderLayout());
			southPanel.getAccessibleContext().setAccessibleName("southPanel");
			right = new JPanel();
			right.setName("southrightPanel");
			right.setLayout(getFlowLayoutRight());
			right.add(getOKButton());
			right.add(getCancelButton());
			right.add(getApplyButton());
			right.add(getHelpButton());
			// These getSouthPanel calls return the field already assigned above, so they do not
			// rebuild the panel.
			getSouthPanel().add(new JPanel(), BorderLayout.WEST);
			getSouthPanel().add(right, BorderLayout.EAST);
			getButtonChoice().add(getOKButton());
			getButtonChoice().add(getCancelButton());
			getButtonChoice().add(getApplyButton());
			getButtonChoice().add(getHelpButton());
		}
		return southPanel;
	}

    /**
     * Return the Accessibility tab.
     * @return JPanel
     */
	public JPanel getTab_Accessibility() {
		if (acbPanel == null) {
			acbPanel = new JPanel();
			acbPanel.setName("AccessibilityPanel");
			acbPanel.setLayout(new GridBagLayout());
			acbPanel.getAccessibleContext().setAccessibleName("AccessibilityPanel");
			
			GridBagConstraints gbc = new GridBagConstraints();
			
			// Add heading label to convey purpose of panel
			//--------------------------------------------------------------
			gbc.gridx = 0;
			// The heading spans both columns with horizontal fill, so the text area wraps to the
			// panel width.
			gbc.gridy = 0;
			gbc.gridwidth = 2;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = new Insets(10, 10, 0, 10);
			acbPanel.add(getLabel_ACB_Heading(), gbc);

			// Add content label and combo box for contrast mode
			//--------------------------------------------------------------
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.gridwidth = 1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(7, 10, 0, 0);
			acbPanel.add(getLabel_ACB_CB_Label(), gbc);

			gbc.gridx = 1;
			gbc.gridy = 1;
			gbc.weightx = 1.0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = new Insets(7, 10, 0, 10);
			acbPanel.add(getCombo_HighContrast(), gbc);

			// Only position and width change here. The note inherits weightx 1.0, horizontal fill,
			// the NORTHWEST anchor and the 7,10,0,10 insets from the combo's constraints.
			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.gridwidth = 2;
			acbPanel.add(getLabel_ACB_Note(), gbc);

			// Add dummy JPanel to force all other components to be pushed to top
			//--------------------------------------------------------------
			gbc.gridx = 0;
			// This filler row takes all spare height through weighty 1.0, so the rows above stay
			// at the top.
			gbc.gridy = 3;
			gbc.gridwidth = 2;
			gbc.gridheight = 1;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = new Insets(0, 0, 0, 0);
			acbPanel.add(new JPanel(), gbc);
		}
		return acbPanel;
	}

    /**
     * Return the Diagnostics tab.
     * @return JPanel
     */
	public JPanel getTab_Diagnostics() {
		if (diagnosticsPanel == null) {
			diagnosticsPanel = new JPanel();
			diagnosticsPanel.setName("Diagnostics");
			diagnosticsPanel.setLayout(new GridBagLayout());
			diagnosticsPanel.getAccessibleContext().setAccessibleName("diagnosticsPanel");
			
			GridBagConstraints gbc = new GridBagConstraints();
			
			// Add heading label to convey purpose of panel
			//--------------------------------------------------------------
			gbc.gridx = 0;
			// Columns form indent levels. The SMTP and address labels start at column 0, the
			// authentication box at column 1, and the POP3 labels at column 2 with their fields in
			// column 3, so the POP3 settings appear nested under the authentication box.
			gbc.gridy = 0;
			gbc.gridwidth = 4;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = new Insets(10, 10, 0, 10);
			diagnosticsPanel.add(getLabel_DiagnosticsHeading(), gbc);

			// Add check box for enablement of feature
			//--------------------------------------------------------------
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.gridwidth = 4;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = new Insets(7, 10, 0, 10);
			diagnosticsPanel.add(getCb_SendEmail(), gbc);
			
			// Add SMTP server label and entry field
			//--------------------------------------------------------------
			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = new Insets(7, 10, 0, 0);
			diagnosticsPanel.add(getLabel_SMTP_Server(), gbc);

			gbc.gridx = 2;
			gbc.gridy = 2;
			gbc.gridwidth = 2;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = new Insets(7, 10, 0, 10);
			diagnosticsPanel.add(getTf_SMTP_Server(), gbc);
			
			// Add email address label and entry field
			//--------------------------------------------------------------
			gbc.gridx = 0;
			gbc.gridy = 3;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = new Insets(7, 10, 0, 0);
			diagnosticsPanel.add(getLabel_EmailAddress(), gbc);

			gbc.gridx = 2;
			gbc.gridy = 3;
			gbc.gridwidth = 2;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = new Insets(7, 10, 0, 10);
			diagnosticsPanel.add(getTf_EmailAddress(), gbc);
			
			// Add check box for enablement of authentication of POP3 host
			//--------------------------------------------------------------
			gbc.gridx = 1;
			gbc.gridy = 4;
			gbc.gridwidth = 3;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = new Insets(7, 10, 0, 10);
			diagnosticsPanel.add(getCb_Authenication(), gbc);

			// Add POP3 server label and entry field
			//--------------------------------------------------------------
			gbc.gridx = 2;
			gbc.gridy = 5;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = new Insets(7, 10, 0, 0);
			diagnosticsPanel.add(getLabel_POP3_Server(), gbc);

			gbc.gridx = 3;
			gbc.gridy = 5;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = new Insets(7, 0, 0, 10);
			diagnosticsPanel.add(getTf_POP3_Server(), gbc);
			
			// Add POP3 account label and entry field
			//--------------------------------------------------------------
			gbc.gridx = 2;
			gbc.gridy = 6;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = new Insets(7, 10, 0, 0);
			diagnosticsPanel.add(getLabel_POP3_Account(), gbc);

			gbc.gridx = 3;
			gbc.gridy = 6;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = new Insets(7, 0, 0, 10);
			diagnosticsPanel.add(getTf_POP3_Account(), gbc);

			// Add POP3 password label and entry field
			//--------------------------------------------------------------
			gbc.gridx = 2;
			gbc.gridy = 7;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = new Insets(7, 10, 10, 0);
			diagnosticsPanel.add(getLabel_POP3_Password(), gbc);

			gbc.gridx = 3;
			gbc.gridy = 7;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = new Insets(7, 0, 10, 10);
			diagnosticsPanel.add(getTf_POP3_Password(), gbc);
			
			// Add filler to force all other components to be pushed to top
			//--------------------------------------------------------------
			gbc.gridx = 4;
			// Placed at column 4, row 8, beyond every control. Its weights of 1.0 take all spare
			// width and height, pushing the grid to the top left; fill and anchor carry over from
			// the password field.
			gbc.gridy = 8;
			gbc.insets = new Insets(0, 0, 0, 0);
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			diagnosticsPanel.add(Box.createRigidArea(new Dimension(1, 1)), gbc);
		}
		return diagnosticsPanel;
	}

    /**
     * Return the preferences tab.
     * @return JPanel
     */
	public JPanel getTab_Preferences() {
		if (preferencesPanel == null) {
			GridBagConstraints gbc = new GridBagConstraints();
			JPanel dummyPanel = new JPanel();
			preferencesPanel = new JPanel();
			preferencesPanel.setName("Preferences");
			//This sets the layout for the pannel
			preferencesPanel.setLayout(getFlowLayoutLeft());
			//Create a dummy panel using a GridbagLayout and thus the
			//preferences subpanels may be align a GridBag allowing
			//the elements to ascend from top to buttom instead of being
			//centered!
			dummyPanel.setLayout(new GridBagLayout());
			preferencesPanel.getAccessibleContext().setAccessibleName("preferencesPanel");

			//--------------------------------------------------------------
			// Add browser sub panel
			//--------------------------------------------------------------
			gbc.gridx=1;
			// Sub panels stack in column 1, rows 1 to 5. Each spans two columns with horizontal
			// fill so they share one width; the first has no top inset and the rest get 5 pixels.
			gbc.gridy=1;
			gbc.gridwidth=2;
			gbc.fill=GridBagConstraints.HORIZONTAL;
			gbc.anchor=GridBagConstraints.NORTHWEST;
			gbc.insets = new Insets(0, 0, 0, 0);
			dummyPanel.add(getSubPanel_Browser(), gbc);
			
			//--------------------------------------------------------------
			// Add password sub panel
			//--------------------------------------------------------------
			gbc.gridy++;
			gbc.insets = new Insets(5, 0, 0, 0);
			dummyPanel.add(getSubPanel_Password(), gbc);

			//--------------------------------------------------------------
			// Add message sub panel
			//--------------------------------------------------------------
			gbc.gridy++;
			dummyPanel.add(getSubPanel_Message(), gbc);

			//--------------------------------------------------------------
			// Add signal sub panel
			//--------------------------------------------------------------
			gbc.gridy++;
			dummyPanel.add(getSubPanel_Signal(), gbc);
			
			//--------------------------------------------------------------
			// Add syspparam sub panel
			//--------------------------------------------------------------
			gbc.gridy++;
			dummyPanel.add(getSubPanel_SysParms(), gbc);

			//--------------------------------------------------------------
			// Add advanced button
			//--------------------------------------------------------------
			gbc.gridx++;
			// Moving to column 2 and the next row puts the Advanced button under the right half of
			// the stacked panels, anchored bottom right with a 20-pixel gap above.
			gbc.gridy++;
			gbc.gridwidth = 1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.SOUTHEAST;
			gbc.insets = new Insets(20, 0, 0, 0);
			dummyPanel.add(get_but_advanced(), gbc);
			
			//--------------------------------------------------------------
			// Add the Dummy panel to the preference panel
			//--------------------------------------------------------------
			preferencesPanel.add(dummyPanel);
		}
		return preferencesPanel;
	}

    /**
     * Return the tf_emailAddress property value.
     * @return JTextField
     */
	public JTextField getTf_EmailAddress() {
		if (tf_EmailAddress == null) {
			tf_EmailAddress = new JTextField();
			tf_EmailAddress.setName("tf_EmailAddress");
			// First created by checkCheckBoxes during initialize, before emailAddress is loaded.
			// updateGUI sets the loaded text afterwards.
			tf_EmailAddress.setText(emailAddress);
			tf_EmailAddress.setPreferredSize(new Dimension(110, 25));
			tf_EmailAddress.setMinimumSize(new Dimension(110, 25));
			tf_EmailAddress.addInputMethodListener(inputMethodHandler);
		}
		return tf_EmailAddress;
	}

    /**
     * Return the tf_POP3_Account property value.
     * @return JTextField
     */
	public JTextField getTf_POP3_Account() {
		if (tf_POP3_Account == null) {
			tf_POP3_Account = new JTextField();
			tf_POP3_Account.setName("tf_POP3_Account");
			// Same timing as the other diagnostics fields: created in initialize, filled by
			// updateGUI.
			tf_POP3_Account.setText(accountName);
			tf_POP3_Account.setPreferredSize(new Dimension(110, 25));
			tf_POP3_Account.setMinimumSize(new Dimension(110, 25));
			tf_POP3_Account.addInputMethodListener(inputMethodHandler);
		}
		return tf_POP3_Account;
	}

    /**
     * Return the tf_POP3_Password property value.
     * @return JPasswordField
     */
	public JPasswordField getTf_POP3_Password() {
		if (tf_POP3_Password == null) {
			tf_POP3_Password = new JPasswordField();
			tf_POP3_Password.setName("tf_POP3_Password");
			// After setVisible has loaded it, password holds the descrambled text; doApplyAction
			// scrambles the field's content again on save.
			tf_POP3_Password.setText(password);
			tf_POP3_Password.setPreferredSize(new Dimension(110, 25));
			tf_POP3_Password.setMinimumSize(new Dimension(110, 25));
			tf_POP3_Password.addInputMethodListener(inputMethodHandler);
		}
		return tf_POP3_Password;
	}

    /**
     * Return the tf_POP3_Server property value.
     * @return JTextField
     */
	public JTextField getTf_POP3_Server() {
		if (tf_POP3_Server == null) {
			tf_POP3_Server = new JTextField();
			tf_POP3_Server.setName("tf_POP3_Server");
			// Like the SMTP field, this is enabled only when both the send and the authentication
			// boxes are checked.
			tf_POP3_Server.setText(pop3Server);
			tf_POP3_Server.setPreferredSize(new Dimension(110, 25));
			tf_POP3_Server.setMinimumSize(new Dimension(110, 25));
			tf_POP3_Server.addInputMethodListener(inputMethodHandler);
		}
		return tf_POP3_Server;
	}

    /**
     * Return the tf_SMTP_Server property value.
     * @return JTextField
     */
	public JTextField getTf_SMTP_Server() {
		if (tf_SMTP_Server == null) {
			tf_SMTP_Server = new JTextField();
			tf_SMTP_Server.setName("tf_SMTP_Server");
			// Created early through checkCheckBoxes, so this first text is the value before
			// loading; updateGUI replaces it.
			tf_SMTP_Server.setText(smtpServer);
			tf_SMTP_Server.setPreferredSize(new Dimension(110, 25));
			tf_SMTP_Server.setMinimumSize(new Dimension(110, 25));
			tf_SMTP_Server.addInputMethodListener(inputMethodHandler);
		}
		return tf_SMTP_Server;
	}

    /**
     * Passes the exception to the exception handling of the parent frame.
     * @param exception java.lang.Throwable
     */
	private void handleException(Throwable exception) {
		// Forwards to the owner frame's public handler, relying on parent having been set by the
		// public constructor.
		parent.handleExceptionPublic(exception);
	}

    /**
     * Initialize the class.
     */
	protected void initialize() {
		
		try { 	
			// The path joins the user.home property, a file separator, the db2pm.path property,
			// another separator and the file name given below.
			String propFile = new String();
			propFile = System.getProperty("user.home") 
			         + System.getProperty("file.separator")
			         + System.getProperty("db2pm.path") 
			         + System.getProperty("file.separator")
			         + "db2pm.prop";  
			TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "GlobalConfigurationDialog::initialize(). propFile: " + propFile);
            propertyManager = new PropertyManager(propFile);
		} catch (Exception e) {
			// On failure propertyManager stays null, and initialization continues with the window
			// settings below.
			TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "GlobalConfigurationDialog::initialize(). Set PropertyManager failed!");
		}
		setModal(true);
		setResizable(true);
		setTitle(CONST_GLOBALCONFIG.GLOBAL_CONFIG_DLG);
		// DISPOSE_ON_CLOSE makes the title bar close button call dispose, the same method Cancel
		// uses, so listeners are detached either way.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setName("globalconf");
		getOKButton().requestFocus();
		// OK becomes the root pane's default button, so Enter can fire it from components that do
		// not consume the key.
		rootPane.setDefaultButton(getOKButton());
		// Called this early, it creates the diagnostics boxes and fields through their getters
		// while the property fields are still null; updateGUI later fills in the loaded values.
		checkCheckBoxes();
		// The window listener sets the initial focus when the window opens.
		addWindowListener(windowEventHandler);
	} 

    /**
     * Show the dialog
     * @param b boolean
     */
	public void setVisible(boolean b) {
		// Only showing does any work; hiding goes straight to the superclass.
		if (b) {
			TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "GlobalConfigurationDialog::setVisible().!");
	        try { 
	        	// All reads share one try block, so an exception stops the remaining reads and
	        	// leaves those fields with their earlier values, which is only traced.
	        	browser = propertyManager.getProperty("browser");
	    		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "GlobalConfigurationDialog::initialize(). Browser: " + browser); 
	        	storePassword = propertyManager.getProperty("storepassword");
	        	port = propertyManager.getProperty("db2pm.port");
	        	useEmail = propertyManager.getProperty("diagnostics.email");
	        	smtpServer = propertyManager.getProperty("diagnostics.user.smtphost");
				emailAddress = propertyManager.getProperty("diagnostics.user.address");
				needAuth = propertyManager.getProperty("diagnostics.authentication");
				pop3Server = propertyManager.getProperty("diagnostics.user.pop3host");
				accountName = propertyManager.getProperty("diagnostics.user.name");
				password = propertyManager.getProperty("diagnostics.user.password");
				// Only a non-empty stored password is descrambled; an empty one stays empty.
				if (password.length() > 0) {
					password = PasswordScrambler.descramble(password);
				}
				acbHighContrastMode = propertyManager.getProperty("db2pm.olm.accessibility");
			} catch (Exception e) {
				TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "GlobalConfigurationDialog::show(). Set PropertyManager failed!");
			}

			// The panel tree is built here, after the fields are loaded, because several getters
			// copy the loaded values at creation. updateGUI needs the widgets to exist, since it
			// uses the widget fields directly.
			getContentPane().add(getPanel_Dialog());

			updateGUI();

 			// The main button listeners are attached here; dispose detaches the same handler from
 			// these buttons.
 			getOKButton().addActionListener(actionEventHandler);
            getCancelButton().addActionListener(actionEventHandler);
			getApplyButton().addActionListener(actionEventHandler);
			getHelpButton().addActionListener(actionEventHandler);
			get_but_browserLocation().addActionListener(actionEventHandler);
			get_but_advanced().addActionListener(actionEventHandler);
			getReactivateButton().addActionListener(actionEventHandler);
			getReactivateAllOtherButton().addActionListener(actionEventHandler);

			pack();
			pack();
			alignWithOwner();
			validate();
		}	
		super.setVisible(b);
	}

    /**
     * Updates the GUI.
     */
	private void updateGUI() {
		String durationSignal = null;
		
		// Reads the widget fields directly, so this must run after getPanel_Dialog has created
		// them. A boolean property counts as checked only when it equals true ignoring case; null
		// or any other text unchecks the box.
		boolean check = false;
		if (storePassword!=null && storePassword.equalsIgnoreCase("true")) check = true;
		cb_storePassword.setSelected(check);

		check = false;
		if (useEmail!=null && useEmail.equalsIgnoreCase("true")) check = true;
		// Both boxes are direct children of the diagnostics tab, so they already have the item
		// listener. A state change here runs checkCheckBoxes and also enables Apply.
		cb_SendEmail.setSelected(check);
		tf_SMTP_Server.setText(smtpServer);
		tf_EmailAddress.setText(emailAddress);
		check = false;
		if (needAuth !=null && needAuth.equalsIgnoreCase("true")) check = true;
		cb_Authenication.setSelected(check);
		tf_POP3_Server.setText(pop3Server);
		tf_POP3_Account.setText(accountName);
		tf_POP3_Password.setText(password);
		
		// Defaults to 5 when the property is missing, and a value that is not a whole number also
		// becomes 5. For example, 12 stays 12, while 1.5 or abc become 5; the parsed number is
		// discarded and only its validity matters.
		durationSignal = propertyManager.getProperty("durationSignal", "5").trim();
		try {
			Integer.parseInt(durationSignal);
			getSignalTextField().setText(durationSignal);
		} catch (NumberFormatException e) {
			getSignalTextField().setText("5");
		}
	}
	
	/* (non-Javadoc)
	 * ActionListener for buttons defined in this dialog
	 */
	private class ActionEventHandler implements ActionListener {
		
		/**
		 * Reactivate the warning message boxes selected by the given action command
		 * 
		 * @param actionCde
		 */
		private void reactivateMessages(String actionCde) {
			// Picks the keys with the same getMessageInstances call that decides whether the
			// button starts enabled, then deletes the persisted MessageBoxCheckBox entry for each
			// one.
			String[] instances = getMessageInstances(actionCde);
			TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "Reactivating all warning message");
			for (String inst: instances) {
				TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "Reactivate key: " + inst);
				PersistenceHandler.deletePersistentObject("MessageBoxCheckBox", inst);
			}
		}
		
		public void actionPerformed(final java.awt.event.ActionEvent anActionEvent) {

			// Only events whose source is a JButton are handled, which is why the key handler
			// gives its synthesized events a throwaway JButton source. Commands are compared
			// ignoring case, except the two reactivate commands.
			Object actionSrc = anActionEvent.getSource();
			String actionCde = anActionEvent.getActionCommand();
			TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "GlobalConfigurationDialog::actionPerformed. ");
			
			//If the actionSrc object is a button
			if (actionSrc instanceof JButton) {
				//If command is OK we need to get all the information from the GUI
				if (actionCde.equalsIgnoreCase("OK")) {
					doOKAction();
				} else if (actionCde.equalsIgnoreCase("Cancel")) { 
					dispose(); 
				} else if (actionCde.equalsIgnoreCase("Apply")) {
					doApplyAction(); 
				} else if (actionCde.equalsIgnoreCase("Help")) { 
					// Failures in opening the help are passed to the parent frame.
					try { getPanelHelp(); } catch (Exception exc) { handleException(exc); }
				} else if (actionCde.equalsIgnoreCase("Browse")) {
					 // The previous text is kept so Apply is enabled only when the chosen file
					 // changes the field text, compared ignoring case. Cancelling the chooser
					 // leaves both the text and browser untouched.
					 oldBrowserLocation = tf_browserLocation.getText();
					 // The chooser starts in the working directory, and its parent is a new
					 // unattached Container rather than this dialog.
					 JFileChooser fileChooser = new JFileChooser(new File("."));
					 fileChooser.setDialogTitle(CONST_GLOBALCONFIG.FILE_CHOOSER_HEADER);
					 fileChooser.setMultiSelectionEnabled(false);
					 int returnVal = fileChooser.showOpenDialog(new Container());
					 if (returnVal == JFileChooser.APPROVE_OPTION) {
					   browser = fileChooser.getSelectedFile().getAbsolutePath();
					   tf_browserLocation.setText(browser); 
					 }
					 if (!tf_browserLocation.getText().equalsIgnoreCase(oldBrowserLocation)) {
						 oldBrowserLocation = tf_browserLocation.getText();
						 if(!getApplyButton().isEnabled()) {
							 getApplyButton().setEnabled(true);
						 }
					 }
				} else if (actionCde.equalsIgnoreCase("Advanced")) {
					TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "GlobalConfigurationDialog::actionPerformed. Show advanced dialogue");
					dlg_advanced = getDlgAdvanced();
					// Records the port shown when the dialog opens, so ADV_OK can tell whether it
					// changed.
					oldPortValue = tf_portNumber.getText();
					int width = dlg_advanced.getPreferredSize().width;
					int height = dlg_advanced.getPreferredSize().height;
					// The dialog is made 25% larger than its preferred size and centred on this
					// one. For example, a preferred size of 240x120 becomes 300x150, placed at
					// this dialog's x plus half its width minus 150.
					width = width + (width/4);
					height = height + (height/4);
					int x = getBounds().x + getSize().width / 2 - width / 2;
					int y = getBounds().y + getSize().height / 2 - height / 2;
					dlg_advanced.setBounds(x, y, width, height);
					validate();
					// The dialog is modal, so this call blocks until an ADV button disposes it.
					dlg_advanced.setVisible(true);
					
				} else if (actionCde.equalsIgnoreCase("ADV_OK")) {
			    	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "GlobalConfigurationDialog::actionPerformed.  OK");
			    	// Unlike the main settings, the port is saved right away instead of waiting
			    	// for Apply; Apply is still enabled when the value changed.
			    	port = tf_portNumber.getText();
			    	if(!port.equalsIgnoreCase(oldPortValue)) {
			    		oldPortValue = port;
			    		if(!getApplyButton().isEnabled()) {
							 getApplyButton().setEnabled(true);
			    		}
			    	}
			    	propertyManager.setProperty("db2pm.port", port);
					try {
						propertyManager.save();
					} catch (Exception e) {
						handleException(e);
					}
					// Nulling the field makes the next Advanced click build a new dialog.
					dlg_advanced.dispose();
					dlg_advanced = null;
				} else if (actionCde.equalsIgnoreCase("ADV_Cancel")) {
					TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "GlobalConfigurationDialog::actionPerformed.  CANCEL");
					dlg_advanced.dispose();
					dlg_advanced = null;
				} else if (actionCde.equalsIgnoreCase("ADV_HELP")) {
					TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "GlobalConfigurationDialog::actionPerformed.  HELP");
					try {
						// Help for the advanced dialog uses its component name as the help ID; any
						// exception here is ignored.
						JavaHelp.getHelpFromModal(dlg_advanced, dlg_advanced.getName());
					} catch (Exception e) {	}
				} else if (actionCde.equals("ReactMsg_ActCde") || actionCde.equals("ReactMsg_AllOther_ActCde")) {
					// After deleting, the pressed button is disabled, since no matching keys
					// remain.
					reactivateMessages(actionCde);
					if (actionCde.equals("ReactMsg_ActCde")) {
						getReactivateButton().setEnabled(false);
					} else if (actionCde.equals("ReactMsg_AllOther_ActCde")) {
						getReactivateAllOtherButton().setEnabled(false);
					}
				} 
			}
		}
		
	}
	
	/* (non-Javadoc)
	 * InputMethodListener for the text fields defined in this dialog
	 */
	private class InputMethodHandler implements InputMethodListener {
		public void caretPositionChanged(InputMethodEvent event) {}
		public void inputMethodTextChanged(InputMethodEvent event) {
			// Any input method text change marks the settings as changed by enabling Apply;
			// nothing in this class disables it again.
			if(!getApplyButton().isEnabled()) {
				 getApplyButton().setEnabled(true);
			}
		}
	}
	
	/* (non-Javadoc)
	 * ItemStateListener for the combo boxes and check boxes defined in this dialog
	 */
	private class ItemStateHandler implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			// Each item change enables Apply and re-evaluates which diagnostics fields are
			// enabled, so toggling send or authentication takes effect at once.
			if(!getApplyButton().isEnabled()) {
				 getApplyButton().setEnabled(true);
			}
			checkCheckBoxes();
		}
	}

	/* (non-Javadoc)
	 * KeyListener which is defined for this dialog
	 */
	private class KeyEventHandler implements KeyListener {
	    public void keyPressed(KeyEvent e) {
	    	// F1 on the tabbed pane opens help for the selected tab, with an ID joining the dialog
	    	// and panel names, such as globalconf_Diagnostics. All other key presses go to the
	    	// dialog's own keyPressed.
	    	if (e.getSource().equals(getPanel_Main()) && (e.getKeyCode() == KeyEvent.VK_F1)) {
	    		Component originator = getPanel_Main().getSelectedComponent();
	    		String helpID = getName() + "_" + originator.getName();
	    		try {
		    		JavaHelp.getHelpFromModal(GlobalConfigDialog.this, helpID);
	    		} catch (Exception exception) {
	    			handleException(exception);
	    		}
	    	} else {
	    		GlobalConfigDialog.this.keyPressed(e);
	    	}
	    }
		public void keyTyped(KeyEvent e) {}
		public void keyReleased(KeyEvent e) {	
			switch (e.getKeyCode()) {
				case KeyEvent.VK_ENTER :
							// Enter maps the focused button to its command, and the port field
							// counts as the advanced OK. Any other focus, such as a text field,
							// check box or the OK button, means OK, which applies and closes.
							if (getCancelButton().hasFocus()) {
								actionEventHandler.actionPerformed(new ActionEvent(new JButton(), 0, "Cancel"));
							} else if(getHelpButton().hasFocus()) {
								actionEventHandler.actionPerformed(new ActionEvent(new JButton(), 0, "Help"));
							} else if(getApplyButton().hasFocus()) {
								actionEventHandler.actionPerformed(new ActionEvent(new JButton(), 0, "Apply"));
							} else if(get_but_browserLocation().hasFocus()) {
								actionEventHandler.actionPerformed(new ActionEvent(new JButton(), 0, "Browse"));
							} else if(get_but_advanced().hasFocus()) {
								actionEventHandler.actionPerformed(new ActionEvent(new JButton(), 0, "Advanced"));
							} else if(getAdvOKButton().hasFocus() || get_tf_portNumber().hasFocus()) {
								actionEventHandler.actionPerformed(new ActionEvent(new JButton(), 0, "ADV_OK"));
							} else if(getAdvCancelButton().hasFocus()) {
								actionEventHandler.actionPerformed(new ActionEvent(new JButton(), 0, "ADV_Cancel"));
							} else if(getAdvHelpButton().hasFocus()) {
								actionEventHandler.actionPerformed(new ActionEvent(new JButton(), 0, "ADV_HELP"));
							} else {
								actionEventHandler.actionPerformed(new ActionEvent(new JButton(), 0, "OK"));
							}
							break;
				case KeyEvent.VK_ESCAPE :
							// Escape cancels only the advanced dialog when one of its three
							// buttons has focus; otherwise it cancels the main dialog.
							if (getAdvOKButton().hasFocus() || getAdvCancelButton().hasFocus() || getAdvHelpButton().hasFocus()) {
								actionEventHandler.actionPerformed(new ActionEvent(new JButton(), 0, "ADV_Cancel"));
							} else {
								actionEventHandler.actionPerformed(new ActionEvent(new JButton(), 0, "Cancel"));
							}
							break;
				case KeyEvent.VK_F1:
							// Releasing F1 on any component that has this listener runs the main
							// Help command.
							actionEventHandler.actionPerformed(new ActionEvent(new JButton(), 0, "Help"));
							break;
				default:	break;
			}
	    }
	}
	
	/* (non-Javadoc)
	 * WindowListener which is defined for this dialog
	 */
	private class WindowEventHandler extends WindowAdapter {
		public void windowOpened(WindowEvent e) {
			// On opening, focus goes to the browser field with the caret at position 0, so a long
			// path shows its beginning.
			get_tf_browserLocation().requestFocus();
			get_tf_browserLocation().setCaretPosition(0);
		}
	}	

}

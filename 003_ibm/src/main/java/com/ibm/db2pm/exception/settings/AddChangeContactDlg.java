/*
 * Collects a contact's name, e-mail address and description and hands back a newly built contact
 * object. The fields start blank when adding and are prefilled from an existing contact when
 * changing. showAddContactDlg just calls showChangeContactDlg with a null contact. init then picks
 * the title and help id, builds the field panel on first use, fills it and shows the dialog, whose
 * return code comes from the base class. On OK the entries are checked and a clash with another
 * contact's name is confirmed with the user; only then is mContact replaced by the object
 * getContact returns. One instance can be shown several times, because the panel is reused and
 * refilled.
 */
package com.ibm.db2pm.exception.settings;

import com.ibm.db2pm.exception.base_dlg.XProBaseDialog;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Dialog for adding or changing a contact.
 *
 */
public class AddChangeContactDlg extends XProBaseDialog {
    
    // private attributes
    
    private static final String HELP_ID_ADD_CONTACT                             = "excep_settings_addContactDlg";
    private static final String HELP_ID_CHANGE_CONTACT                          = "excep_settings_changeContactDlg";

    /**
     * Message ids passed to MessageBox; the "missing" message receives the label of the empty
     * field as its parameter.
     */
    private static final int    MSG_XXX_IS_MISSING                              = 4023;
    private static final int    MSG_EMAIL_ADDRESS_IS_NOT_VALID                  = 4024;
    private static final int    MSG_CONTACT_ALREADY_EXISTS                      = 4025;
    
    /**
     * mSettings is used only to look up name clashes. mContact is the contact being changed (null
     * when adding) until OK succeeds, and after that the new contact.
     */
    private EmailNotificationSettings mSettings                                 = null;
    private EmailNotificationContact mContact                                   = null;
    
    /**
     * Created once in oneTimeInitMainPanel; a null mNameTextField tells init that the panel has
     * not been built yet.
     */
    private JTextField mNameTextField                                           = null;
    private JTextField mEmailAddressTextField                                   = null;
    private JTextArea mDescriptionTextArea                                      = null;
    
    /**
     * Set by fillMainPanelWithData on every show and read by onHelp to choose the help topic.
     */
    private boolean isChangeDialog                                              = false;

    public AddChangeContactDlg(JFrame owner) {
        super(owner);
    }
    
    // main
    
    public static void main(String[] args) {
        // A failure to set the system look and feel is ignored and the default one stays.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
        }
        
        EmailNotificationSettings settings = new EmailNotificationSettings();
        
        AddChangeContactDlg dlg = new AddChangeContactDlg(new JFrame());
        
        final int ADD = 1;
        final int CANCEL = 2;
        
        // Per the javadoc, 1 means closed with add and 2 means cancelled.
        int ret = dlg.showAddContactDlg(settings);
        
        switch(ret) {
        case ADD:
            EmailNotificationContact contact = dlg.getContact();

            System.out.println("\nReturn:");
            System.out.println("  Name..........: [" + contact.getName() + "]");
            System.out.println("  E-mail Address: [" + contact.getEmailAddress() + "]");
            System.out.println("  Description...: [" + contact.getDescription() + "]");
             
            try {
                // Short pause before the same dialog instance is opened again, this time in change
                // mode.
                Thread.sleep(100);
            } catch(InterruptedException ex) {
            }
            
            final int RET_CHANGE = 1;
            final int RET_CANCEL = 2;
            
            // Reusing the instance with the contact just added sends init down the change branch:
            // the fields are refilled, not rebuilt.
            ret = dlg.showChangeContactDlg(settings, contact);
            
            switch(ret) {
            case RET_CHANGE:
                contact = dlg.getContact();

                System.out.println("\nReturn:");
                System.out.println("  Name..........: [" + contact.getName() + "]");
                System.out.println("  E-mail Address: [" + contact.getEmailAddress() + "]");
                System.out.println("  Description...: [" + contact.getDescription() + "]");

                System.exit(0);
            
            case RET_CANCEL:
                System.out.println("\nCancel");
                System.exit(0);
            
            default:
                System.exit(0);
            }
            
        // Reached only with the cancel code, since every branch of the inner switch calls
        // System.exit.
        case CANCEL:
            System.out.println("\nCancel");
        }
        
        System.exit(0);
    }

    private JPanel oneTimeInitMainPanel() {
        // Three rows in a two-column grid, with labels in column 0 and inputs in column 1.
        JPanel ret = new JPanel(new GridBagLayout());
        GridBagConstraints constr = new GridBagConstraints();
        
        JLabel nameLabel = new JLabel(AddChangeContactDlg_NLS.NAME);
        constr = new GridBagConstraints();
        constr.gridx = 0;
        constr.gridy = 0;
        constr.anchor = GridBagConstraints.WEST;
        constr.insets = new Insets(10, 10, 0, 5);
        ret.add(nameLabel, constr);
        mNameTextField = new JTextField(20);
        // setLabelFor plus the mnemonic lets Alt+N move focus to the name field; the same pattern
        // gives Alt+E and Alt+D for the other fields.
        nameLabel.setLabelFor(mNameTextField);
        nameLabel.setDisplayedMnemonic(KeyEvent.VK_N);
        constr = new GridBagConstraints();
        constr.gridx = 1;
        constr.gridy = 0;
        constr.fill = GridBagConstraints.HORIZONTAL;
        constr.insets = new Insets(10, 0, 0, 10);
        ret.add(mNameTextField, constr);
        
        JLabel emailAddressLabel = new JLabel(AddChangeContactDlg_NLS.E_MAIL_ADDRESS);
        constr = new GridBagConstraints();
        constr.gridx = 0;
        constr.gridy = 1;
        constr.anchor = GridBagConstraints.WEST;
        constr.insets = new Insets(5, 10, 0, 5);
        ret.add(emailAddressLabel, constr);
        mEmailAddressTextField = new JTextField(20);
        emailAddressLabel.setLabelFor(mEmailAddressTextField);
        emailAddressLabel.setDisplayedMnemonic(KeyEvent.VK_E);
        constr = new GridBagConstraints();
        constr.gridx = 1;
        constr.gridy = 1;
        constr.fill = GridBagConstraints.HORIZONTAL;
        constr.insets = new Insets(5, 0, 0, 10);
        ret.add(mEmailAddressTextField, constr);
        
        JLabel description = new JLabel(AddChangeContactDlg_NLS.DESCRIPTION);
        constr = new GridBagConstraints();
        constr.gridx = 0;
        constr.gridy = 2;
        constr.anchor = GridBagConstraints.NORTHWEST;
        constr.insets = new Insets(10, 10, 0, 5);
        ret.add(description, constr);
        mDescriptionTextArea = new JTextArea(5, 20);
        description.setLabelFor(mDescriptionTextArea);
        description.setDisplayedMnemonic(KeyEvent.VK_D);
        // Only the scrolled description cell has weights and BOTH fill, so it alone takes any
        // extra space.
        JScrollPane sp = new JScrollPane(mDescriptionTextArea);
        constr = new GridBagConstraints();
        constr.gridx = 1;
        constr.gridy = 2;
        constr.weightx = 1.0;
        constr.weighty = 1.0;
        constr.fill = GridBagConstraints.BOTH;
        constr.insets = new Insets(10, 0, 0, 10);
        ret.add(sp, constr);
        
        return ret;
    }

    //
    // private methods
    //

    private void init(EmailNotificationSettings settings, EmailNotificationContact contact) {
        // Stored first because onOK and onHelp read these fields later, and a reused dialog must
        // see the values from this call.
        mSettings = settings;
        mContact = contact;
        
        String name = null;
        String title = null;
        
        if(contact == null) {
            // add dialog
            title = AddChangeContactDlg_NLS.ADD_CONTACT;
            name = HELP_ID_ADD_CONTACT;
        } else {
            // change dialog
            title = MessageFormat.format(AddChangeContactDlg_NLS.CHANGE_CONTACT_TITLE, new Object[] {contact.getName()} );
            name = HELP_ID_CHANGE_CONTACT;
        }

        
        // The base init receives the help id chosen above and the title.
        super.init(name, title, 19, true);
        
        setResizable(false);
        
        // Adding the panel only on the first call keeps a reused dialog from stacking a second
        // panel into the content pane.
        if(mNameTextField == null)
            getContentPane().add(oneTimeInitMainPanel(), BorderLayout.CENTER);
        
        // The fields are refilled on every show so that text typed in an earlier run does not
        // carry over.
        fillMainPanelWithData(contact);
        
        pack();
        // Aligned after pack so the final size is known.
        alignWithOwner();
        
        mNameTextField.requestFocus();
    }
    
    private void fillMainPanelWithData(EmailNotificationContact contact) {
        if(contact != null) {
            // change dialog
            mNameTextField.setText(contact.getName());
            mEmailAddressTextField.setText(contact.getEmailAddress());
            mDescriptionTextArea.setText(contact.getDescription());
            isChangeDialog = true;
        } else {
            // add dialog
            isChangeDialog = false;
            mNameTextField.setText("");
            mEmailAddressTextField.setText("");
            mDescriptionTextArea.setText("");
        }
    }
    
    // XProBaseDialog overrides
    
    protected void onHelp() {
        super.onHelp();
        
        // Uses the flag set during fill rather than mContact, because onOK may already have
        // replaced mContact.
        String id = HELP_ID_ADD_CONTACT;
        if(isChangeDialog)
            id = HELP_ID_CHANGE_CONTACT;

        try {
            JavaHelp.getHelpFromModal(this, id);
        } catch(Exception ex) {
            // Exceptions from the help system go to the base handler instead of escaping the
            // dialog.
            super.handleExceptionPublic(ex);
        }
    }
    
    protected void onOK() {
        // On failed validation the method returns without calling super.onOK.
        if(!checkDialogEntries())
            return;
        
        if(mContact == null) {
            // check if the contact already exists
            EmailNotificationContact contact = mSettings.getContactByName(mNameTextField.getText().trim());
            if(contact != null) {
                MessageBox msgBox = new MessageBox((JFrame)getOwner());
                
                int result = msgBox.showMessageBox(MSG_CONTACT_ALREADY_EXISTS, // message id
                                                   MessageBox.STYLE_YESNOCANCEL,                           // message option
                                                   MessageBox.ICON_QUESTION,                           // button option
                                                   new Object[] {mNameTextField.getText()}); // Parameter
                
                // 0 (yes) goes on and builds the contact. 1 (no) calls onCancel and returns. 2
                // (cancel) and any other value return without calling super.onOK, so the user can
                // edit the name.
                switch(result) {
                    case 0: // yes
                        		break;
                    case 1: // no
                        onCancel();
                        return;
                    case 2: // cancel
                        return;
                    default:
                        return;
                }
            }
        } else if(!mContact.getName().equals(mNameTextField.getText())) {
            // change dialog, the contact was renamed
            // check if a contact with the same name already exists
            EmailNotificationContact contact = mSettings.getContactByName(mNameTextField.getText());
            if(contact != null) {
                MessageBox msgBox = new MessageBox((JFrame)getOwner());
                
                int result = msgBox.showMessageBox(MSG_CONTACT_ALREADY_EXISTS, // message id
                        MessageBox.STYLE_YESNOCANCEL,                           // message option
                        MessageBox.ICON_QUESTION,                           // button option
                        new Object[] {mNameTextField.getText()}); // Parameter
                
                switch(result) {
                    case 0: // yes
                        		break;
                    case 1: // no
                        onCancel();
                        return;
                    case 2: // cancel
                        return;
                    default:
                        return;
                }
            }
        }

        // A new object is built rather than editing mContact, so the contact passed in is not
        // modified here. Its active flag is copied in change mode; in add mode it is left at
        // whatever the new object starts with.
        EmailNotificationContact newContact = new EmailNotificationContact();
        
        if(mContact != null)
            newContact.setActive(mContact.isActive());

        // The name is stored trimmed; the address and description are stored exactly as typed.
        newContact.setName(mNameTextField.getText().trim());
        newContact.setEmailAddress(mEmailAddressTextField.getText());
        newContact.setDescription(mDescriptionTextArea.getText());
        
        mContact = newContact;
        
        // mContact is replaced before super.onOK, so getContact already returns the new contact
        // when the show method returns.
        super.onOK();
    }
    
    //  public methods
    
    /**
     * Show the dialog for adding a contact.
     * 
     * @param settings the E-mail notification settings
     * @return ret one of the following values:
     *          
     *          1 : the dialog was closed with the add button.
     *              Get the new contact with getContact().
     *          2 : the dialog was closed with the cancel button
     */
    public int showAddContactDlg(EmailNotificationSettings settings) {
        return showChangeContactDlg(settings, null);
    }
    
    /**
     * Show the dialog for changing a contact.
     * 
     * @param settings the E-mail notification settings
     * @param contact the contact to be changed
     * @return ret one of the following values:
     *          
     *          1 : the dialog was closed with the change button.
     *              Get the changed contact with getContact().
     *          2 : the dialog was closed with the cancel button.
     */
    public int showChangeContactDlg(EmailNotificationSettings settings, EmailNotificationContact contact) {
        // init must run before setVisible so the title, fields and layout are ready when the
        // window appears.
        init(settings, contact);
        setVisible(true);
        return getReturnCode();
    }
    
    /**
     * If the dialog was closed with the add or change button this method
     * returns the new contact.
     * 
     * @return the new contact
     */
    public EmailNotificationContact getContact() {
        // If OK never succeeded, this still holds what init stored: null after an add, or the
        // passed contact after a change, since the field is private and only onOK replaces it.
        return mContact;
    }

    // *** XProBaseDialog overrides ***

    protected void onWindowOpened() {
        // Focus is requested again when the window opens, because the request made in init happens
        // before the dialog is visible.
        mNameTextField.requestFocus();
    }
    
    private boolean checkDialogEntries() {
        // The name is trimmed, so a name of only blanks counts as missing. The address is not
        // trimmed, so "   " passes this check and is then rejected by the '@' test. "a@b" passes,
        // while "ann.example" gets the not-valid message.
        if(mNameTextField.getText() == null || "".equalsIgnoreCase(mNameTextField.getText().trim())) {
            MessageBox msgBox = new MessageBox((JFrame)getOwner());
            msgBox.showMessageBox(MSG_XXX_IS_MISSING, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION, new Object[] {AddChangeContactDlg_NLS.NAME});
            return false;
        }
        if(mEmailAddressTextField.getText() == null || "".equalsIgnoreCase(mEmailAddressTextField.getText())) {
            MessageBox msgBox = new MessageBox((JFrame)getOwner());
            msgBox.showMessageBox(MSG_XXX_IS_MISSING, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION, new Object[] {AddChangeContactDlg_NLS.E_MAIL_ADDRESS});
            return false;
        }
        if(mEmailAddressTextField.getText().indexOf('@') < 0) {
            MessageBox msgBox = new MessageBox((JFrame)getOwner());
            msgBox.showMessageBox(MSG_EMAIL_ADDRESS_IS_NOT_VALID, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);
            return false;
        }
        
        return true;
    }
}

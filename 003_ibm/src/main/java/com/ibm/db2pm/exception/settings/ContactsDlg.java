/*
 * Lists the e-mail notification contacts of an EmailNotificationSettings object in a four-column
 * table. The user can add, change or remove contacts and toggle their active flag. showContactsDlg
 * stores the settings, builds the window on the first call, reloads every row from the settings
 * and shows the dialog. Button presses reach onAddContact, onChangeContact and onRemoveContact
 * through one shared listener; each opens AddChangeContactDlg or a confirmation box. The result is
 * written straight into the settings, and the affected table rows are then updated by hand. Rows
 * are matched to contacts by name, so the name column links the table to the settings.
 */
package com.ibm.db2pm.exception.settings;

import com.ibm.db2pm.exception.base_dlg.XProBaseDialog;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableColumn;

/**
 * Dialog for maintaining the contacts of the E-mail notification.
 *
 */
public class ContactsDlg extends XProBaseDialog {
    
    // private attributes
    
    private static final String HELP_ID                                         = "excep_settings_contactsDlg";
    
    /**
     * Message ids for MessageBox: the yes/no delete question, and the notice shown when change or
     * remove is pressed with no row selected.
     */
    private static final int    MSG_DO_YOU_WANT_TO_DELETE_THE_SELECTED_CONTACT  = 4026;
    private static final int    MSG_NO_CONTACT_SELECTED                         = 4027;
    
    /**
     * Column indices; they must match the order of addColumn in oneTimeInitTable and of the values
     * in createTableRowVector.
     */
    private static final int    COL_ACTIVE                                      = 0;
    private static final int    COL_NAME                                        = 1;
    private static final int    COL_EMAIL_ADDRESS                               = 2;
    private static final int    COL_DESCRIPTION                                 = 3;
    
    /**
     * Shared by the handlers and by MyTableModel.setValueAt; every edit is written into this
     * object at once.
     */
    private EmailNotificationSettings mSettings                                 = null;
    
    private JButton mAddButton                                                  = null;
    private JButton mChangeButton                                               = null;
    private JButton mRemoveButton                                               = null;
    
    private JTable mTable                                                       = null;
    
    /**
     * Besides dispatching button events, a non-null handler marks the window as already built.
     */
    private ContactsDlg.EventHandler mEventHandler                              = null;
    
    /**
     * ctor
     */
    public ContactsDlg(JFrame owner) {
        super(owner);
    }
    
    // main
    
    /**
     * just for testing
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
        }
        
        EmailNotificationSettings settings = new EmailNotificationSettings();
        
        ContactsDlg dlg = new ContactsDlg(new JFrame());
        dlg.showContactsDlg(settings);
        
        EmailNotificationContact[] contacts = settings.getContactsAsArray();
        
        for (EmailNotificationContact contact : contacts) {
		System.out.println("\nName.............: " + contact.getName());
		System.out.println("   Active........: " + contact.isActive());
		System.out.println("   E-mail address: " + contact.getEmailAddress());
		System.out.println("   Description...: " + contact.getDescription());
	}
        
        System.exit(0);
    }
    
    /**
     * Private helper class for handling the events generated in the dialog.
     *  
     *
     */
    private class EventHandler implements ActionListener {
        
        /**
         * This method is called when a button has been pressed.
         */
        public void actionPerformed(ActionEvent e) {
            // Dispatch compares the event source by identity with the three buttons; events from
            // any other source are ignored.
            if(e.getSource() == mAddButton) {
                onAddContact();
            } else if(e.getSource() == mChangeButton) {
                onChangeContact();
            } else if(e.getSource() == mRemoveButton) {
                onRemoveContact();
            }
        }
    } // End of private class EventHandler
    
    /**
     * Table model which provides the contact data.
     *  
     *
     */
    private class MyTableModel extends SimpleTableModel {
        
        /**
         * Tells, if the cell can be edited.
         */
        public boolean isCellEditable(int row, int col) {
            // Only the active checkbox can be edited in place; other columns change only through
            // the add and change dialogs.
            return col == COL_ACTIVE;
        }
        
        public void setValueAt(Object aValue, int row, int column) {
            if(column == COL_ACTIVE) {
                // The settings contact is found by the name in the same row. This runs for
                // checkbox clicks and for the setValueAt calls made in onAddContact and
                // onChangeContact. If no contact has that name, only the cell changes.
                String name = (String)getValueAt(row, COL_NAME);
                EmailNotificationContact contact = mSettings.getContactByName(name);
                if(contact != null)
                    contact.setActive(((Boolean)aValue).booleanValue());
            }
            
            // The cell itself is updated after the settings contact, whichever branch ran.
            super.setValueAt(aValue, row, column);
        }
    } // End of private class MyTableModel
    
    //
    // private methods
    //
    
    private void init(EmailNotificationSettings settings) {
        mSettings = settings;

        // Built before filling, because fillTableWithData needs mTable to exist.
        oneTimeInitOfContactsDlg();
        fillTableWithData();
        
        setResizable(false);

        pack();
        alignWithOwner();
    }
    
    private void oneTimeInitOfContactsDlg() {
        if(mEventHandler == null) {
            mEventHandler = new ContactsDlg.EventHandler();
            // The base init, the components and the layout are set up only on the first show;
            // later shows only refill the table.
            super.init(HELP_ID, ContactsDlg_NLS.CONTACTS, 20, true);
            getContentPane().add(oneTimeInitInfoTextArea(), BorderLayout.NORTH);
            getContentPane().add(oneTimeInitContactsButtonPanel(), BorderLayout.EAST);
            oneTimeInitTable();
            JScrollPane sp = new JScrollPane(mTable);
            // The viewport gets the table's background so the empty area below the last row
            // matches the rows.
            sp.getViewport().setBackground(mTable.getBackground());
            Border border = sp.getBorder();
            if(border != null)
                sp.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0), border));
            getContentPane().add(sp, BorderLayout.CENTER);
        }
    }
    
    private JPanel oneTimeInitContactsButtonPanel() {
        JPanel ret = new JPanel(new GridBagLayout());
        
        int width = 0;
        
        mAddButton = new JButton(ContactsDlg_NLS.ADD_CONTACT);
        mAddButton.addActionListener(mEventHandler);
        // Tracks the widest preferred width of the three buttons, so widths of 60, 72 and 65 give
        // 72 for all of them.
        width = (mAddButton.getPreferredSize().width > width) ? mAddButton.getPreferredSize().width : width;
        mChangeButton = new JButton(ContactsDlg_NLS.CHANGE);
        mChangeButton.addActionListener(mEventHandler);
        width = (mChangeButton.getPreferredSize().width > width) ? mChangeButton.getPreferredSize().width : width;
        mRemoveButton = new JButton(ContactsDlg_NLS.REMOVE);
        mRemoveButton.addActionListener(mEventHandler);
        width = (mRemoveButton.getPreferredSize().width > width) ? mRemoveButton.getPreferredSize().width : width;
        
        GridBagConstraints c = null;
        
        mAddButton.setPreferredSize(new Dimension(width, mAddButton.getPreferredSize().height));
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(10, 10, 5, 10);
        ret.add(mAddButton, c);
        
        mChangeButton.setPreferredSize(new Dimension(width, mChangeButton.getPreferredSize().height));
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        c.insets = new Insets(0, 10, 5, 10);
        ret.add(mChangeButton, c);
        
        mRemoveButton.setPreferredSize(new Dimension(width, mRemoveButton.getPreferredSize().height));
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 2;
        // Only the last button has weights and a NORTH anchor, so spare height goes below it and
        // the buttons stay packed at the top.
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.NORTH;
        c.insets = new Insets(0, 10, 10, 10);
        ret.add(mRemoveButton, c);
        
        return ret;
    }
    
    private JTextArea oneTimeInitInfoTextArea() {
        JTextArea ret = new JTextArea();
        
        ret.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        ret.setEditable(false);
        ret.setFont(UIManager.getFont("Label.font"));
        ret.setLineWrap(true);
        ret.setOpaque(false);
        ret.setText(ContactsDlg_NLS.INFO_TEXT);
        ret.setWrapStyleWord(true);
        
        return ret;
    }
    
    private void oneTimeInitTable() {
        MyTableModel m = new MyTableModel();
        m.addColumn(ContactsDlg_NLS.ACTIVE);
        m.addColumn(ContactsDlg_NLS.NAME);
        m.addColumn(ContactsDlg_NLS.E_MAIL_ADDRESS);
        m.addColumn(ContactsDlg_NLS.DESCRIPTION);
        mTable = new JTable(m);
        m.setSortTable(mTable);
        mTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        Dimension dim = mTable.getPreferredScrollableViewportSize();
        // The viewport keeps its width and takes two thirds of its preferred height with integer
        // division; JTable's default 400 becomes 266.
        dim.height = dim.height * 2 / 3;
        mTable.setPreferredScrollableViewportSize(dim);
        mTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        mTable.setShowGrid(false);
        
        // Column widths are multiples of the width of 'm'. If 'm' is 8 pixels, the columns get 32,
        // 80, 120 and 160 pixels.
        int width =  mTable.getFontMetrics(mTable.getFont()).charWidth('m');
        
        TableColumn tc = mTable.getColumn(ContactsDlg_NLS.ACTIVE);
        if(tc != null)
            tc.setPreferredWidth(width * 4);
        tc = mTable.getColumn(ContactsDlg_NLS.NAME);
        if(tc != null)
            tc.setPreferredWidth(width * 10);
        tc = mTable.getColumn(ContactsDlg_NLS.E_MAIL_ADDRESS);
        if(tc != null)
            tc.setPreferredWidth(width * 15);
        tc = mTable.getColumn(ContactsDlg_NLS.DESCRIPTION);
        if(tc != null)
            tc.setPreferredWidth(width * 20);
    }
    
    /**
     * fills the table with the contact data
     */
    private void fillTableWithData() {
        EmailNotificationContact[] contacts = mSettings.getContactsAsArray();
        MyTableModel m = (MyTableModel)mTable.getModel();
        // The rows are cleared first so that showing the dialog again does not duplicate them.
        m.removeAllElements();
        
        for (int i = 0; i < contacts.length; i++) {
            m.addRow(createTableRowVector(contacts[i].isActive(), contacts[i].getName(), contacts[i].getEmailAddress(), contacts[i].getDescription()));
        }
    }
    
    /**
     * Adds a new contact.
     */
    private void onAddContact() {
        final int RET_ADD = 1;
        
        AddChangeContactDlg addDlg = new AddChangeContactDlg((JFrame)getOwner());
        
        int result = addDlg.showAddContactDlg(mSettings);
        
        if(RET_ADD == result) {
            EmailNotificationContact newContact = addDlg.getContact();
            // The existing contact is looked up before addContact so the code knows whether to
            // update a row in place or append one.
            EmailNotificationContact oldContact = mSettings.getContactByName(newContact.getName());
            mSettings.addContact(newContact);
            if(oldContact != null) {
                int row;
                
                // the entry exists - refresh it
                for(row = 0; row < mTable.getModel().getRowCount(); row++) {
                    if(newContact.getName().equals(mTable.getModel().getValueAt(row, COL_NAME))) {
                        mTable.getModel().setValueAt((newContact.isActive()) ? Boolean.TRUE : Boolean.FALSE, row, COL_ACTIVE);
                        mTable.getModel().setValueAt(newContact.getEmailAddress(), row, COL_EMAIL_ADDRESS);
                        mTable.getModel().setValueAt(newContact.getDescription(), row, COL_DESCRIPTION);
                        break;
                    }
                }
            } else {
                ((MyTableModel)mTable.getModel()).addRow(createTableRowVector(newContact.isActive(), newContact.getName(), newContact.getEmailAddress(), newContact.getDescription()));
            }
        }
    }
    
    // *** XProBaseDialog overrides ***
    
    protected void onHelp() {
        super.onHelp();
        
        try {
            JavaHelp.getHelpFromModal(this, HELP_ID);
        } catch(Exception ex) {
            super.handleExceptionPublic(ex);
        }
    }
    
    /**
     * Changes a contact.
     */
    private void onChangeContact() {
        final int RET_CHANGE = 1;
        
        // getSelectedRow returns -1 when nothing is selected, which leads to the notice in the
        // else branch.
        int selRow = mTable.getSelectedRow();
        if(selRow >= 0) {
            String name = (String)mTable.getModel().getValueAt(selRow, COL_NAME);
            EmailNotificationContact oldContact = mSettings.getContactByName(name);
            if(oldContact != null) {
                AddChangeContactDlg changeDlg = new AddChangeContactDlg((JFrame)getOwner());
                
                int result = changeDlg.showChangeContactDlg(mSettings, oldContact);
                
                if(RET_CHANGE == result) {
                    EmailNotificationContact newContact = changeDlg.getContact();
                    // The settings are updated by the old name before the table is touched.
                    mSettings.changeContact(oldContact.getName(), newContact);
                    int delRow = -1;
                    // After a rename, another row may already carry the new name, if the user
                    // accepted the clash in the change dialog. That row is found before the
                    // selected row is renamed, so the search cannot hit the selected row itself.
                    if(!newContact.getName().equals(oldContact.getName())) {
                        // now the table should contain the old and the new entry
                        // we have to remove the former entry
                        // but not before we changed the current (visible) one
                        for(int row = 0; row < mTable.getModel().getRowCount(); row++) {
                            if(mTable.getModel().getValueAt(row, COL_NAME).equals(newContact.getName())) {
                                delRow = row;
                                break;
                            }
                        }
                    }
                    // The selected row is overwritten cell by cell, including the name, to show
                    // the changed contact.
                    mTable.getModel().setValueAt((newContact.isActive()) ? Boolean.TRUE : Boolean.FALSE, selRow, COL_ACTIVE);
                    mTable.getModel().setValueAt(newContact.getName(), selRow, COL_NAME);
                    mTable.getModel().setValueAt(newContact.getEmailAddress(), selRow, COL_EMAIL_ADDRESS);
                    mTable.getModel().setValueAt(newContact.getDescription(), selRow, COL_DESCRIPTION);
                    
                    // remove the former entry
                    if(delRow > -1)
                        ((MyTableModel)mTable.getModel()).removeRow(delRow);
                }
            }
        } else {
            // With no row selected, only a notice is shown and nothing changes.
            MessageBox msgBox = new MessageBox((JFrame)getOwner());
            msgBox.showMessageBox(MSG_NO_CONTACT_SELECTED, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);
        }
    }
    
    /**
     * Removes the selected contact from the settings. 
     */
    private void onRemoveContact() {
        int selRow = mTable.getSelectedRow();
        if(selRow >= 0) {
            MessageBox msgBox = new MessageBox((JFrame)getOwner());
            
            int result = msgBox.showMessageBox(MSG_DO_YOU_WANT_TO_DELETE_THE_SELECTED_CONTACT,
                                               MessageBox.STYLE_YESNO, 
                                               MessageBox.ICON_QUESTION);
            
            // 0: yes
            if(result == 0) {
                // The name is read from the row before the row is removed, and the contact with
                // that name is then dropped from the settings.
                String name = (String)mTable.getModel().getValueAt(selRow, COL_NAME);
                mSettings.removeContact(name);
                ((MyTableModel)mTable.getModel()).removeRow(selRow);
            }
        } else {
            MessageBox msgBox = new MessageBox((JFrame)getOwner());
            msgBox.showMessageBox(MSG_NO_CONTACT_SELECTED, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);
        }
    }
    
    /**
     * Creates the vector which represents a row of the table.
     */
    private Vector createTableRowVector(boolean isActive, String name, String emailAddress, String description) {
        // Values are added in the COL_ order: active as a Boolean, then name, e-mail address and
        // description.
        Vector vec = new Vector(4);
        vec.add((isActive) ? Boolean.TRUE : Boolean.FALSE);
        vec.add(name);
        vec.add(emailAddress);
        vec.add(description);
        return vec;
    }
    
    /**
     * Shows the dialog for maintaining the contacts of the E-mail notification.
     * 
     * @param settings the E-mail notification settings
     */
    public void showContactsDlg(EmailNotificationSettings settings) {
        // Every action writes into the settings right away, so once this returns the caller's
        // settings already hold all edits made in the dialog.
        init(settings);
        show();
    }
}

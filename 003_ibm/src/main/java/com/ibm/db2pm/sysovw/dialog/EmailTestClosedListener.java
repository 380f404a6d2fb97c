/*
 * Reacts to the e-mail test dialog closing: if it was confirmed with OK, it marks the properties
 * dialog as sending a test notification, sends an e-mail through that dialog and then shows an
 * information message.
 */
package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class EmailTestClosedListener extends WindowAdapter {
    private final PropertiesDialog dialog;

    EmailTestClosedListener(PropertiesDialog dialog) {
        this.dialog = dialog;
    }

    public void windowClosed(WindowEvent e) {
        if (this.dialog.emailTestDlg.isOkButton()) {
            this.dialog.m_isEmailTestNotificat = true;
            this.dialog.sendAnEMail(); // send a Test E-mail
            MessageBox box = new MessageBox(this.dialog);
            box.showMessageBox(3635, MessageBox.ICON_INFORMATION);
        }
    }
}

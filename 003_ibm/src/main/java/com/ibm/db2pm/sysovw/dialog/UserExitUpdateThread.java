/*
 * Stores the user exit flag and path for a named subsystem, sets its user exit test flag, and then
 * reports the outcome in the properties dialog. The same object runs twice. The first pass writes
 * the parameters on this thread and then queues itself on the Swing event thread. The second pass,
 * on that event thread, shows either the caught error or a success message and updates the test
 * button.
 */
package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import javax.swing.SwingUtilities;

class UserExitUpdateThread extends Thread {
    private final byte UPDATE_TABLE = 1;
    private final byte UPDATE_GUI = 2;
    /**
     * Selects which pass run performs. It starts at UPDATE_TABLE and is switched to UPDATE_GUI
     * before the object is queued.
     */
    private byte update = UPDATE_TABLE;
    /**
     * Carries a host failure from the background pass to the event-thread pass, where it is shown.
     */
    private Exception ex = null;
    private final String sysName;
    private final boolean userExit;
    private final String path;
    private final PropertiesDialog dialog;

    UserExitUpdateThread(PropertiesDialog dialog, String sysName, boolean userExit, String path) {
        this.dialog = dialog;
        this.sysName = sysName;
        this.userExit = userExit;
        this.path = path;
    }

    public void run() {
        if (this.update == UPDATE_TABLE) {
            Subsystem subSys = Subsystem.getLoggedOnSubsystemList().get(sysName);
            UDBParmHandler parmHandler = new UDBParmHandler(subSys.getSessionPool());
            try {
                UDBParmHandler.StandardParm userExitParm = parmHandler.getParameter("EXCP_USER_EXIT"); //$NON-NLS-1$
                userExitParm.setBooleanValue(this.userExit);
                UDBParmHandler.StandardParm pathParm = parmHandler.getParameter("EXCP_USER_EXIT_PATH"); //$NON-NLS-1$
                pathParm.setStringValue(path);
                UDBParmHandler.StandardParm testParm = parmHandler.getParameter("EXCP_USER_EXIT_TEST"); //$NON-NLS-1$
                // A failure at any of these three writes skips the writes that follow it, and the
                // exception is kept for the GUI pass.
                testParm.setBooleanValue(true);
            } catch (HostConnectionException hce) {
                ex = hce;
            }
            this.update = UPDATE_GUI;
            // Because a Thread is a Runnable, invokeLater calls this same run again on the event
            // thread, and this time the second branch is taken.
            SwingUtilities.invokeLater(this);
        } else if (this.update == UPDATE_GUI) {
            if (ex != null) {
                this.dialog.handleExceptionPublic(ex);
            } else {
                MessageBox box = new MessageBox(this.dialog);
                box.showMessageBox(3643, MessageBox.ICON_INFORMATION);
            }
            // The test button is enabled only when the checkbox is selected and the path field
            // holds at least one character. Otherwise this code leaves the button in the state it
            // already has.
            if (this.dialog.getUserExitCheckBox().isSelected() && this.dialog.getUserExitPathTF().getDocument().getLength() > 0) {
                this.dialog.getUserExitTestButton().setEnabled(true);
            }
        }
    }
}

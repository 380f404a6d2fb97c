/*
 * Writes the user exit settings of the subsystem shown in the properties dialog into its stored
 * parameters, inside run, which executes on this thread once it is started. It resolves the
 * subsystem from the dialog element's name attribute, resets the user exit test flag, and then
 * stores the enabled flag and the path. A parameter that the handler does not return is skipped.
 */
package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler;
import com.ibm.db2pm.services.model.Subsystem;

class UserExitSettingsThread extends Thread {
    private final boolean userExitEnabled;
    private final String userExitPath;
    private final PropertiesDialog dialog;

    /**
     * The flag and path are captured here, so run writes the values that were current when the
     * thread was created, not later edits in the dialog.
     */
    UserExitSettingsThread(PropertiesDialog dialog, boolean userExitEnabled, String userExitPath) {
        this.dialog = dialog;
        this.userExitEnabled = userExitEnabled;
        this.userExitPath = userExitPath;
    }

    public void run() {
        // Any failure, including an unknown subsystem name, ends the thread and is reported through the dialog's exception handling.
        try {
            // The name attribute of the dialog's element is the key into the logged-on subsystem
            // list, and the handler reads and writes through that subsystem's session pool.
            Subsystem subSys = Subsystem.getLoggedOnSubsystemList().get(
                    this.dialog.elem.getAttribute("name")); //$NON-NLS-1$
            UDBParmHandler parmHandler = new UDBParmHandler(subSys.getSessionPool());
            UDBParmHandler.StandardParm userExitTestParm = null;
            if (parmHandler != null) {
                userExitTestParm = parmHandler.getParameter("EXCP_USER_EXIT_TEST"); //$NON-NLS-1$
                if (userExitTestParm != null) {
                    // The test flag is set to false here, while UserExitUpdateThread sets the same
                    // parameter to true.
                    userExitTestParm.setBooleanValue(false);
                }
                // save user exit
                UDBParmHandler.StandardParm userExitParm = parmHandler.getParameter("EXCP_USER_EXIT"); //$NON-NLS-1$
                if (userExitParm != null) {
                    userExitParm.setBooleanValue(userExitEnabled);
                }
                UDBParmHandler.StandardParm userExitPathParm = parmHandler.getParameter("EXCP_USER_EXIT_PATH"); //$NON-NLS-1$
                if (userExitPathParm != null) {
                    userExitPathParm.setStringValue(userExitPath);
                }
            }
        } catch (Exception e) {
            this.dialog.handleExceptionPublic(e);
        }
    }
}

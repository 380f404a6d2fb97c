/*
 * Checks on Unix whether a usable DB2 is present before a client install, warning when none is
 * found or when a found DB2 has an unsupported edition or signature. An illegal edition ends the
 * wizard, and otherwise the DB2 findings are printed and logged.
 */
package com.ibm.db2pm.installer.wizard.actions;

import com.ibm.db2pm.installer.db2.DB2;
import com.ibm.db2pm.installer.db2.DB2IllegalEditionException;
import com.ibm.db2pm.installer.db2.DB2InstanceException;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

public class ClientRequirementsCheckOnUnix extends DefaultRequirementsCheckOnUnix {

    @Override
    public void customExecute(WizardBeanEvent event) throws ServiceException {

        try {
            storeDB2(findDB2());
            if (!hasDB2()) {
                getInstallService().displayWarning("ERR_DB2_MISSING", "MSG_DB2_MISSING_CLI");
            } else if(!validateDB2()) {
                try {
                    // Each DB2 in allDB2s is checked on its own, so one entry can raise both
                    // warnings.
                    for (int i=0; i<allDB2s.length; i++) {
                        DB2 db = allDB2s[i];
                        if (!validateDB2Type(db)) {
                            getInstallService().displayWarning("ERR_DB2_NOTSUP", "MSG_DB2_NOTSUP_CLI", db.getEdition());
                        }
                        if (!validateDB2Signature(db)) {
                            getInstallService().displayWarning("ERR_DB2_VERSION", "MSG_DB2_VERSION_CLI", new String[] { resolveString("$P(displayName)"), db.getRecommendation()}); //$NON-NLS-1$
                        }
                    }
                }
                catch (DB2IllegalEditionException e) {
                    getInstallService().displayError("ERR_DB2_ILLEGAL", "MSG_EXIT");
                    // Exit code 1003 stops the wizard, and any DB2 left in the loop is not
                    // checked.
                    event.getWizard().exit(1003);
                }
            }
        }
        catch (DB2InstanceException e) {
            e.printStackTrace();
            // A DB2 instance failure only warns, so control still reaches the printing and logging
            // below.
            getInstallService().displayWarning(e.getKey(), "MSG_DB2_GUESS_CLI", e.getArgs());            
        }
        
        // Runs on every path that does not exit, including when no DB2 was found.
        printDB2(System.out);
        logDB2();
        
    }    

}

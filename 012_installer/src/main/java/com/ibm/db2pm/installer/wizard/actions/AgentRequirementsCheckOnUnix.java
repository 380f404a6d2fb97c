/*
 * Detects DB2 installations for an agent install on Unix, records what was found, and stops the
 * wizard with exit code 1003 when none exists or one fails its edition or signature check. When
 * overall validation fails, each installation is checked in turn so the error names the specific
 * edition or the recommended version. A DB2 instance lookup error only produces a warning.
 * Afterwards, the DB2 details are printed and logged.
 */
package com.ibm.db2pm.installer.wizard.actions;

import com.ibm.db2pm.installer.db2.DB2;
import com.ibm.db2pm.installer.db2.DB2IllegalEditionException;
import com.ibm.db2pm.installer.db2.DB2InstanceException;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

public class AgentRequirementsCheckOnUnix extends DefaultRequirementsCheckOnUnix {


  /**
   * @see DefaultRequirementsCheckOnUnix#customExecute(com.installshield.wizard.WizardBeanEvent)
   */
  public void customExecute(WizardBeanEvent event) throws ServiceException {
	try {
		storeDB2(findDB2());
		if (!hasDB2()) {
			getInstallService().displayError("ERR_DB2_MISSING", "MSG_DB2_MISSING_AGE");
			event.getWizard().exit(1003);
		}
		else if (!validateDB2()) {
			// This per-installation loop runs only after the combined validation has failed, to
			// find which installation caused it.
			try {
				for (int i=0; i<allDB2s.length; i++) {
					DB2 db = allDB2s[i];
					if (!validateDB2Type(db)) {
						getInstallService().displayError("ERR_DB2_NOTSUP", db.getEdition() );
						event.getWizard().exit(1003);
					}
					if (!validateDB2Signature(db)) {
						getInstallService().displayError("ERR_DB2_VERSION", new String[]{
							resolveString("$P(displayName)"),
							db.getRecommendation()
						});
						event.getWizard().exit(1003);
					}
				}
			}
			catch (DB2IllegalEditionException dee) {
				getInstallService().displayError("ERR_DB2_ILLEGAL", "MSG_EXIT");
				event.getWizard().exit(1003);
			}
		}
	}
	catch (DB2InstanceException ex) {
		getInstallService().logException(ex);
		ex.printStackTrace();
		getInstallService().displayWarning(ex.getKey(), "MSG_DB2_GUESS_AGE", ex.getArgs());
	}
	// This is reached both on success and after a caught instance error.
	printDB2(System.out);
	logDB2();
    }


}

package com.ibm.db2pm.installer.wizard.actions;

import com.ibm.db2pm.installer.db2.DB2;
import com.ibm.db2pm.installer.db2.DB2IllegalEditionException;
import com.ibm.db2pm.installer.db2.DB2InstanceException;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

/**
 * Checks whether there is a valid DB2 configuration 
 * on the target machine for the server installation.
 * 
 */
public class ServerRequirementsCheckOnUnix extends DefaultRequirementsCheckOnUnix {

	/**
	 * <p>
	 * Case distinction by the availability of a DB2 configuration:</p>
	 * 
	 * If there is no DB2 installed on the target machine an error is shown and the wizard exits.
	 * Otherwise every found DB2 is checked for its edition and version, and the user is asked
	 * whether to continue if one of them is not supported.
	 
	 * @param event the wizard event
	 * @exception ServiceException
	 */
	public void customExecute(WizardBeanEvent event) throws ServiceException {
		try{
			storeDB2(findDB2());
			if (!hasDB2()) {
				getInstallService().displayError(
                                		"ERR_DB2_MISSING",
                                		"MSG_DB2_MISSING_SRV");
				// Every abort in this check uses exit code 1003.
				event.getWizard().exit(1003);

			} else if (!validateDB2()) {
				try {
					// Each DB2 found is checked first for edition and then for version, and each
					// failed check asks the user separately. Answering no to either question
					// exits.
					for (int i = 0; i < allDB2s.length; i++) {
						DB2 db2 = allDB2s[i];
						if (!validateDB2Type(db2) &&
							!getInstallService().displayQuestion(
                               					"ERR_DB2_NOTSUP",
                                				"MSG_DB2_NOTSUP_SRV",
                                				new String[] { db2.getEdition() })) {
							event.getWizard().exit(1003);
						}
						if (!validateDB2Signature(db2) &&
							!getInstallService().displayQuestion(
                                					"ERR_DB2_VERSION",
                                					"MSG_DB2_VERSION_SRV",
                                					new String[] {
                                    						resolveString("$P(displayName)"),
                                   	 							db2.getRecommendation() })) {
							event.getWizard().exit(1003);
						}
					}
				} catch (DB2IllegalEditionException ieE) {
					getInstallService().displayError(
                               			"ERR_DB2_ILLEGAL_SRV",
                                		"MSG_EXIT");
					event.getWizard().exit(1003);
				}
			}
		} catch (DB2InstanceException ieE) {
			ieE.printStackTrace();
			// The exception supplies its own message key and arguments for the error dialog.
			getInstallService().displayError(
                			ieE.getKey(),
			"MSG_DB2_GUESS_SRV", ieE.getArgs());
			event.getWizard().exit(1003);
		}
		// Runs after the checks on every path that does not throw.
		printDB2(System.out);
		logDB2();
	}
}

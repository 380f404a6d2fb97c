/*
 * Installer action that checks, at both install and uninstall, whether the current user has
 * administrator or root rights, and logs how long the check took. The outcome is written to the
 * installer variables VALIDATION_OK and VALIDATION_MSG, which are reset before each check. When
 * $INSTALLER_UI$ is SILENT, a failed check aborts the installation instead of setting those
 * variables.
 */
package com.ibm.db2pm.installer.plugin.check;

import com.ibm.db2pm.installer.ExtendedAPIClasses.DSPMAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class RootRightsChecker extends DSPMAction {
	
	@Override
	public String getInstallStatusMessage() {
		return null;
	}

	@Override
	public String getUninstallStatusMessage() {
		return null;
	}

	@Override
	public void install(InstallerProxy ip) throws InstallException {
		
		long start = System.currentTimeMillis();
		
		logInformation("####################################################################################################");
		logInformation("Start "+RootRightsChecker.class.getCanonicalName()+" Installer Sequence initialization.");
		
		rootRightsChecker();
		
		logInformation("----------------------------------------------------------------------------------------------------");
		logInformation("Completed "+RootRightsChecker.class.getCanonicalName()+" initialization. Time: "+(System.currentTimeMillis()-start)+"ms.");
		
	}
	
	public void rootRightsChecker()  {
		logInformation("Reseting VALIDATION_OK");
		logInformation("Reseting VALIDATION_MSG");
		
		// Reset before the check so the result of an earlier run does not carry over; a passing
		// check leaves true and an empty message.
		setVariable("VALIDATION_OK", "true");
		setVariable("VALIDATION_MSG", "");
		
		String pmMode = getVariable("$INSTALLER_UI$").toString();		
		
		try {
			if (getSecurityService().isCurrentUserAdmin()
				) {
				logInformation("User authorisation verified. Current has Administrator / root rights");
			}
			else {
				// Silent mode aborts with code 1; any other mode sets VALIDATION_OK to false and
				// loads the NO_ROOT_RIGHTS text from the agentInstall NLS bundle.
				if ("SILENT".equals(pmMode)) {
					logInformation("User authorization failed. Current is has no Administrator / root rights. Installation will now exit");
					getInstallService().abortInstallation(1);
				}
				else {
					logInformation("User authorization failed. Current is has Administrator / root rights");
					setVariable("VALIDATION_OK", "false");
					setVariable("VALIDATION_MSG", getNLS("agentInstall", "NO_ROOT_RIGHTS"));
				}
			}
			
		}
		catch (Exception e) {
			// Exceptions are logged and swallowed, leaving the variables as reset above.
			logException(e);
		}
	}

	/**
	 * Runs the same check as install, with its own timing log.
	 */
	@Override
	public void uninstall(UninstallerProxy up) throws InstallException {
		
		long start = System.currentTimeMillis();
		
		logInformation("####################################################################################################");
		logInformation("Start "+RootRightsChecker.class.getCanonicalName()+" Uninstaller Sequence initialization.");
		
		rootRightsChecker();
		
		logInformation("----------------------------------------------------------------------------------------------------");
		logInformation("Completed "+RootRightsChecker.class.getCanonicalName()+" initialization. Time: "+(System.currentTimeMillis()-start)+"ms.");
		
	}
		
}

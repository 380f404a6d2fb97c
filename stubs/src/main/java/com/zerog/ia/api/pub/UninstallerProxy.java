/*
 * Stand-in for the InstallAnywhere-style installer host (not shipped here): what the uninstaller
 * hands custom code; it offers what the installer's proxy offers.
 */
package com.zerog.ia.api.pub;

public class UninstallerProxy extends InstallerProxy {
    public void uninstall(CustomCodeAction action) throws InstallException {
        if (getExitCode() >= 0)
            return;
        CustomCodeAction.installerProxy = this;
        action.uninstall(this);
    }
}

/*
 * Stand-in for the InstallAnywhere-style installer host (not shipped here): custom code the
 * installer runs on install and on uninstall, with the proxy of the running installer.
 */
package com.zerog.ia.api.pub;

public abstract class CustomCodeAction {
    public static InstallerProxy installerProxy;

    public abstract void install(InstallerProxy proxy) throws InstallException;

    public abstract void uninstall(UninstallerProxy proxy) throws InstallException;

    public abstract String getInstallStatusMessage();

    public abstract String getUninstallStatusMessage();

    /** The seconds the uninstall step takes, for the uninstaller's progress. */
    public long uninstallTime() {
        return 0;
    }
}

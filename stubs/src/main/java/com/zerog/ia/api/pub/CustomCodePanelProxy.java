/*
 * Stand-in for the InstallAnywhere-style installer host (not shipped here): what the installer
 * hands a custom panel; it offers what the installer's proxy offers.
 */
package com.zerog.ia.api.pub;

public class CustomCodePanelProxy extends InstallerProxy {
    /** The text of the key in the installer's resources, else the key. */
    public String getValue(String key) {
        return localize(key);
    }
}

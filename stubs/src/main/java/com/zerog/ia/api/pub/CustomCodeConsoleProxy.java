/*
 * Stand-in for the InstallAnywhere-style installer host (not shipped here): what the installer
 * hands a custom console action; it offers what the installer's proxy offers.
 */
package com.zerog.ia.api.pub;

public class CustomCodeConsoleProxy extends InstallerProxy {
}

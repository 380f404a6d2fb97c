/*
 * Stand-in for the InstallShield-style installer host (not shipped here): the Windows service
 * (none of its members is called).
 */
package com.installshield.wizard.platform.win32;

public class Win32Service {
}

/*
 * Stand-in for the InstallShield-style installer host (not shipped here): the system utility
 * service (none of its members is called).
 */
package com.installshield.wizard.service.system;

public class SystemUtilService {
}

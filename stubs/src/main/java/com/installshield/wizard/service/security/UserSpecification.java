/*
 * Stand-in for the InstallShield-style installer host (not shipped here): the description of a
 * user account to create.
 */
package com.installshield.wizard.service.security;

public class UserSpecification {
}

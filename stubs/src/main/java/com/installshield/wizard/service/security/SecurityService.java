/*
 * Stand-in for the InstallShield-style installer host (not shipped here): the security service;
 * answers the rights check from the real user of this process.
 */
package com.installshield.wizard.service.security;

import com.installshield.wizard.service.ServiceException;
import com.sun.security.auth.module.UnixSystem;

public class SecurityService {
    /** True for root; false elsewhere (this host knows no Windows administrators). */
    public boolean isCurrentUserAdmin() throws ServiceException {
        try {
            return new UnixSystem().getUid() == 0;
        }
        catch (UnsatisfiedLinkError | NoClassDefFoundError e) {
            return false;
        }
    }

    public void createUser(UserSpecification user) throws ServiceException {
        throw new ServiceException(1, "this host does not create users");
    }
}

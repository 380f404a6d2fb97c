/*
 * Stand-in for the InstallShield-style installer host (not shipped here): a bean of the wizard,
 * with its access to the wizard's services, strings and resources.
 */
package com.installshield.wizard;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.net.URL;

public abstract class WizardBean {
    private Wizard wizard;

    public Wizard getWizard() {
        return wizard;
    }

    public void setWizard(Wizard wizard) {
        this.wizard = wizard;
    }

    public WizardServices getServices() {
        return wizard.getServices();
    }

    public Object getService(String name) throws ServiceException {
        return getServices().getService(name);
    }

    public String resolveString(String text) {
        return getServices().resolveString(text);
    }

    /** A resource put in at build time, or null. */
    public URL getResource(String name) {
        return wizard.getResource(name);
    }
}

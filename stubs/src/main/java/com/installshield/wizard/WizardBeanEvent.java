/*
 * Stand-in for the InstallShield-style installer host (not shipped here): the event that starts
 * a wizard action.
 */
package com.installshield.wizard;

public class WizardBeanEvent {
    private final Wizard wizard;

    public WizardBeanEvent(Wizard wizard) {
        this.wizard = wizard;
    }

    public Wizard getWizard() {
        return wizard;
    }
}

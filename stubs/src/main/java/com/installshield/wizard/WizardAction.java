/*
 * Stand-in for the InstallShield-style installer host (not shipped here): an action the wizard
 * builds and then executes.
 */
package com.installshield.wizard;

public abstract class WizardAction extends WizardBean {
    public abstract void build(WizardBuilderSupport support);

    public abstract void execute(WizardBeanEvent event);
}

/*
 * Stand-in for the InstallShield-style installer host (not shipped here): a wizard action that
 * reports its progress while it runs.
 */
package com.installshield.wizard;

import com.installshield.wizard.service.MutableOperationState;

public abstract class AsynchronousWizardAction extends WizardAction {
    private final MutableOperationState state = new MutableOperationState();

    public MutableOperationState getState() {
        return state;
    }
}

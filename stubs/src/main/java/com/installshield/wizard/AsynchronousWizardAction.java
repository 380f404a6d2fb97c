package com.installshield.wizard;

public abstract class AsynchronousWizardAction {
}

package com.installshield.wizard;

public abstract class WizardBean {
}

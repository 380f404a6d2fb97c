package com.installshield.wizard;

public class WizardBeanEvent {
}

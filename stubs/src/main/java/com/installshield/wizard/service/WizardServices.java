package com.installshield.wizard.service;

public class WizardServices {
}

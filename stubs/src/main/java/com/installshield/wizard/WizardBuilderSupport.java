package com.installshield.wizard;

public class WizardBuilderSupport {
}

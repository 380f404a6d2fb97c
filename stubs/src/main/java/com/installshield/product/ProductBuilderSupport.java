/*
 * Stand-in for the InstallShield-style installer host (not shipped here): what the wizard hands
 * a product action at build time.
 */
package com.installshield.product;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBuilderSupport;

public class ProductBuilderSupport extends WizardBuilderSupport {
    public ProductBuilderSupport(Wizard wizard) {
        super(wizard);
    }
}

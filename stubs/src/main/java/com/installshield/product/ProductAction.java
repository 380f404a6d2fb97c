/*
 * Stand-in for the InstallShield-style installer host (not shipped here): an action of the
 * product, run on install, replace and uninstall, inside the product's component.
 */
package com.installshield.product;

import com.installshield.wizard.WizardBean;

public abstract class ProductAction extends WizardBean {
    public abstract void build(ProductBuilderSupport support);

    public abstract void install(ProductActionSupport support) throws ProductException;

    public abstract void replace(ProductAction oldAction, ProductActionSupport support) throws ProductException;

    public abstract void uninstall(ProductActionSupport support) throws ProductException;

    /** The component the action belongs to: the product, installed in $P(absoluteInstallLocation). */
    public ProductComponent getParentComponent() {
        return new ProductComponent(resolveString("$P(absoluteInstallLocation)"));
    }

    private String displayName = getClass().getSimpleName();

    /** The action's name in the wizard, at first the name of its class. */
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}

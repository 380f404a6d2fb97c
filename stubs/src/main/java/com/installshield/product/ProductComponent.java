/*
 * Stand-in for the InstallShield-style installer host (not shipped here): a component of the
 * product, with the folder it installs into.
 */
package com.installshield.product;

public class ProductComponent {
    private final String absoluteInstallLocation;

    public ProductComponent(String absoluteInstallLocation) {
        this.absoluteInstallLocation = absoluteInstallLocation;
    }

    public String getAbsoluteInstallLocation() {
        return absoluteInstallLocation;
    }
}

/*
 * Stand-in for the InstallShield-style installer host (not shipped here): what the wizard hands
 * an action at build time. Here the wizard is built where it runs: classes and packages are
 * checked to be on hand, resources are kept for getResource, services are all present.
 */
package com.installshield.wizard;

import java.io.File;
import java.io.IOException;

public class WizardBuilderSupport {
    private final Wizard wizard;

    public WizardBuilderSupport(Wizard wizard) {
        this.wizard = wizard;
    }

    public void putRequiredService(String name) {
        // every service of this host is present
    }

    public void putClass(String name) throws IOException {
        try {
            Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new IOException("class not found: " + name);
        }
    }

    public void putPackage(String name) throws IOException {
        putPackage(name, false);
    }

    public void putPackage(String name, boolean recursive) throws IOException {
        if (getClass().getClassLoader().getResource(name.replace('.', '/')) == null)
            throw new IOException("package not found: " + name);
    }

    public void putResource(String file, String name) throws IOException {
        if (!new File(file).isFile())
            throw new IOException("resource not found: " + file);
        wizard.putResource(name, new File(file).toURI().toURL());
    }

    public void logEvent(Object source, String type, String message) {
        wizard.getWizardLog().logEvent(source, type, message);
    }
}

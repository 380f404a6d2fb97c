/*
 * Stand-in for the InstallShield-style installer host (not shipped here): the wizard that runs
 * the beans. It builds each action and then runs it, in the order the caller gives; after exit
 * no further action runs.
 */
package com.installshield.wizard;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.WizardServices;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class Wizard {
    private final WizardServices services = new WizardServices(this);
    private final WizardLog log = new WizardLog();
    private final Map<String, URL> resources = new HashMap<String, URL>();
    private int exitCode = -1;

    public WizardServices getServices() {
        return services;
    }

    public WizardLog getWizardLog() {
        return log;
    }

    /** Ends the wizard with the code; the actions after this one don't run. */
    public void exit(int code) {
        log.logEvent(this, "msg1", "wizard exits with " + code);
        exitCode = code;
    }

    /** The code given to exit, or -1 while the wizard runs. */
    public int getExitCode() {
        return exitCode;
    }

    public URL getResource(String name) {
        return resources.get(name);
    }

    void putResource(String name, URL url) {
        resources.put(name, url);
    }

    public void execute(WizardAction action) {
        if (exitCode >= 0)
            return;
        action.setWizard(this);
        action.build(new WizardBuilderSupport(this));
        action.execute(new WizardBeanEvent(this));
    }

    public void install(ProductAction action) throws ProductException {
        if (exitCode >= 0)
            return;
        action.setWizard(this);
        action.build(new ProductBuilderSupport(this));
        action.install(new ProductActionSupport());
    }

    public void uninstall(ProductAction action) throws ProductException {
        if (exitCode >= 0)
            return;
        action.setWizard(this);
        action.uninstall(new ProductActionSupport());
    }
}

/*
 * Stand-in for the InstallShield-style installer host (not shipped here): what the wizard offers
 * its beans: variables ($V), product properties ($P), shared values, the named services, string
 * resolution, the log, and a console in place of the wizard's dialogs (it shows each message and
 * takes the default answer, as a silent run does).
 */
package com.installshield.wizard.service;

import com.installshield.boot.CoreFileUtils;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WizardServices {
    private static final Pattern FUNCTION = Pattern.compile("\\$(V|P|J|N|PATH|L)\\(([^()]*)\\)");
    private final Wizard wizard;
    private final Map<String, String> variables = new TreeMap<String, String>();
    private final Map<String, Object> properties = new TreeMap<String, Object>();
    private final Map<String, Object> values = new HashMap<String, Object>();
    private final Map<String, Object> services = new HashMap<String, Object>();

    public WizardServices(Wizard wizard) {
        this.wizard = wizard;
        services.put("fileService", new FileService());
        services.put("productService", new ProductService(this));
        services.put("securityService", new SecurityService());
        services.put("systemUtilService", new SystemUtilService());
        services.put("win32Service", new Win32Service());
        services.put("win32RegistryService", new Win32RegistryService());
    }

    public Object getService(String name) throws ServiceException {
        Object service = services.get(name);
        if (service == null)
            throw new ServiceException(1, "no service " + name);
        return service;
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    public String getVariable(String name) {
        return variables.get(name);
    }

    public void setVariable(String name, String value) {
        variables.put(name, value);
    }

    public Map<String, String> getVariables() {
        return variables;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    /**
     * Replaces, innermost first, $V(variable), $P(product property), $J(Java property),
     * $N(path in this system's form), $PATH(clean path) and $L(bundle,key).
     */
    public String resolveString(String text) {
        if (text == null)
            return null;
        for (Matcher m = FUNCTION.matcher(text); m.find(); m = FUNCTION.matcher(text))
            text = text.substring(0, m.start()) + resolve(m.group(1), m.group(2)) + text.substring(m.end());
        return text;
    }

    private String resolve(String function, String arg) {
        switch (function) {
            case "V": return variables.getOrDefault(arg, "");
            case "P": return properties.containsKey(arg) ? String.valueOf(properties.get(arg)) : "";
            case "J": return System.getProperty(arg, "");
            case "N": return arg.replace('/', File.separatorChar).replace('\\', File.separatorChar);
            case "PATH": return CoreFileUtils.canonizePath(arg);
            default:
                String[] bundleKey = arg.split(",", 2);
                try {
                    return ResourceBundle.getBundle(bundleKey[0].trim()).getString(bundleKey[1].trim());
                }
                catch (MissingResourceException | ArrayIndexOutOfBoundsException e) {
                    return bundleKey[bundleKey.length - 1].trim();
                }
        }
    }

    public void logEvent(Object source, String type, String message) {
        wizard.getWizardLog().logEvent(source, type, message);
    }

    /** Shows the message on the console. */
    public void displayUserMessage(String message, int type) {
        System.out.println("[wizard message " + type + "] " + message);
        logEvent(this, "msg1", message);
    }

    /** Shows the question on the console and takes the default answer, yes. */
    public boolean displayUserQuestion(String message) {
        displayUserMessage(message + " (yes)", 0);
        return true;
    }

    /** Shows the request on the console; no file is chosen in a run without dialogs. */
    public String displayFileChooser(String message) {
        displayUserMessage(message + " (no file chosen)", 0);
        return null;
    }
}

/*
 * Stand-in for the InstallAnywhere-style installer host (not shipped here): what the installer
 * hands custom code. Variables are written $NAME$ in text, and NAME or $NAME$ by name; an
 * unknown one is empty; $DOLLAR$ is "$". $L{bundle.key} is looked up in the resource bundle, else left as
 * bundle.key. Services are made on first request, one of each class. Resources come from the
 * class path. install runs an action with this proxy, unless the installation was aborted.
 */
package com.zerog.ia.api.pub;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InstallerProxy implements VariableAccess, ServiceAccess {
    private static final Pattern REFERENCE = Pattern.compile("\\$([A-Za-z0-9_.]+)\\$|\\$L\\{([^}]*)\\}");
    private final Map<String, Object> variables = new TreeMap<String, Object>();
    private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();
    private int exitCode = -1;

    public InstallerProxy() {
        variables.put("DOLLAR", "$");
    }

    public String substitute(String text) {
        StringBuffer result = new StringBuffer();
        Matcher m = REFERENCE.matcher(text);
        while (m.find()) {
            Object value = m.group(1) != null ? variables.get(m.group(1)) : localize(m.group(2));
            m.appendReplacement(result, Matcher.quoteReplacement(value == null ? "" : String.valueOf(value)));
        }
        return m.appendTail(result).toString();
    }

    String localize(String bundleKey) {
        int dot = bundleKey.lastIndexOf('.');
        try {
            return ResourceBundle.getBundle(bundleKey.substring(0, Math.max(dot, 0))).getString(bundleKey.substring(dot + 1));
        }
        catch (MissingResourceException e) {
            return bundleKey;
        }
    }

    public Object getVariable(String name) {
        return variables.get(plain(name));
    }

    public Object setVariable(String name, Object value) {
        return variables.put(plain(name), value);
    }

    public Map<String, Object> getVariables() {
        return variables;
    }

    private static String plain(String name) {
        return name.length() > 1 && name.startsWith("$") && name.endsWith("$") ? name.substring(1, name.length() - 1) : name;
    }

    public Object getService(Class<?> service) {
        if (service.isInstance(this))
            return this;
        return services.computeIfAbsent(service, c -> {
            try {
                return c.getDeclaredConstructor().newInstance();
            }
            catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no service " + c.getName(), e);
            }
        });
    }

    /** A resource of the custom code, $CUSTOM_CODE$/NAME, is NAME on the class path. */
    public URL getResource(String name) {
        return getClass().getClassLoader().getResource(name.startsWith("$CUSTOM_CODE$/") ? name.substring(14) : name);
    }

    /** Ends the installation with the code; the actions after this one don't run. */
    public void abortInstallation(int code) {
        exitCode = code;
    }

    /** The code given to abortInstallation, or -1 while the installation runs. */
    public int getExitCode() {
        return exitCode;
    }

    public void install(CustomCodeAction action) throws InstallException {
        if (exitCode >= 0)
            return;
        CustomCodeAction.installerProxy = this;
        action.install(this);
    }
}

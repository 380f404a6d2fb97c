package com.ibm.db2pm.installer.wizard.actions;

import com.ibm.db2pm.installer.wizard.AbstractWizardAction;
import com.installshield.util.CommandUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

import java.util.Enumeration;
import java.util.Properties;

/**
 * Logs the Java environment, rejects older Java versions, records SYSTEM_BITWIDTH, and then
 * requires an administrator account.
 */
public class AdminCheck extends AbstractWizardAction
{
    // METHODS
    @Override
    public void customBuild(WizardBuilderSupport builder)
    {
    }

    @Override
    public void customExecute(WizardBeanEvent event) throws ServiceException
    {
        // capture the raw Java version number prior to processing
        final String RAW_JAVA_VERSION = System.getProperty("java.version");
        // capture the complete Java system properties list
        final Properties RAW_JAVA_PROPERTIES = System.getProperties();
        // local variables
        Enumeration      enumeration;
        String           key;
        int              i;
        String           s = null;

        // log all raw Java system properties
        enumeration = RAW_JAVA_PROPERTIES.keys();
        // Every property is logged before any check, so the log is complete even when the wizard
        // exits.
        while (enumeration.hasMoreElements())
        {
            // obtain the mapping key and value
            key = enumeration.nextElement().toString();

            // log the mapping
            getInstallService().logEvent("LOG_JAVA_PROPS",
                                         new String[] { key, RAW_JAVA_PROPERTIES.getProperty(key) }, false);
        }

        // log the version of Java being used for the installation
        getInstallService().logEvent("LOG_JAVA_VERSION", new String[] {}, true);

        // Did the user start the installation with a compatible version of Java
        // or
        //  should they manually restart the program with a higher version like
        //  Java 1.4.0?
        // Versions "1.x" are read by their minor number, later ones ("17.0.2") by their major
        // number. "1.3.1" gives 3 and is rejected, while "1.4.2" gives 4 and passes.
        i = Integer.parseInt(RAW_JAVA_VERSION.startsWith("1.") ? RAW_JAVA_VERSION.substring(2, 3) : RAW_JAVA_VERSION.split("[.+-]")[0]);
        if (i < 4)
        {
            // notify the user of the 1.4.0 or greater requirement
            getInstallService().displayError("ERR_ADMIN_JAVAVERSION", new String[] { RAW_JAVA_VERSION });

            // exit the wizard
            getWizard().exit(1000);

            // exit immediately
            return;
        }

        // Are we on a 64-bit Linux system?
        if ((currentOS() == LINUX) || (currentOS() == ZLINUX))
        {
            // capture the result of "uname -m"
            try
            {
                // If the command fails, s stays null, and SYSTEM_BITWIDTH is left unchanged rather
                // than set to another value.
                s = CommandUtils.executeCommand("uname", new String[] { "-m" }).getStdout().trim();
            }
            catch (Exception e)
            {
            }

            if ("x86_64".equals(s) || "s390x".equals(s))
            {
                // set the bitwidth to '64' for this system
                setVariable("SYSTEM_BITWIDTH", "64");
            }
        }

        // Are we on a 64-bit AIX system?
        if (currentOS() == AIX)
        {
            // Reset so that a failed getconf leaves s null and the bitwidth untouched.
            s = null;
            // capture the result of "getconf KERNEL_BITMODE"
            try
            {
                s = CommandUtils.executeCommand("getconf",
                                                 new String[] { "KERNEL_BITMODE" }).getStdout().trim();
            }
            catch (Exception e)
            {
            }

            if ("64".equals(s))
            {
                // set the bitwidth to '64' for this system
                setVariable("SYSTEM_BITWIDTH", "64");
            }
        }

        // HP-UX and Solaris are always treated as 64-bit
        if ((currentOS() == HPUX) || (currentOS() == SUNOS))
        {
            setVariable("SYSTEM_BITWIDTH", "64");
        }

        // Is the user logged in as an 'Administrator', 'root' or 'admin'-level
        // account?
        if (! getSecurityService().isCurrentUserAdmin())
        {
            // notify the user that they do not possess the appropriate
            // authority to install on this computer
            getInstallService().displayMessage("ERR_ADMIN", "ERR_SETUP_EXIT",
                                               new String[] { resolveString("$P(displayName)") },
                                               4);

            // exit the wizard
            getWizard().exit(1003);
        }
    }

}

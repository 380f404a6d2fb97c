/*
 * Base wizard action that fixes the build and execute steps and gives subclasses cached access to
 * installer services. build registers the required services, packs this class and the util
 * package, then calls the subclass's customBuild. execute calls customExecute and logs any
 * exception instead of letting it escape. The OS, variable and localization methods all delegate
 * to one InstallService created on first use from getServices(). Each other service is looked up
 * by name on first request and kept in a field.
 */
package com.ibm.db2pm.installer.wizard;

import com.ibm.db2pm.installer.util.InstallService;
import com.ibm.db2pm.installer.ExtendedAPIClasses.PlatformInterface;
import com.ibm.db2pm.installer.util.ServiceInterface;
import com.ibm.db2pm.installer.util.UtilInterface;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.IOException;

public abstract class AbstractWizardAction extends WizardAction implements
        PlatformInterface, ServiceInterface, UtilInterface {
    // INSTANCE VARIABLES
    private FileService serviceFile;
    /**
     * Created on the first getInstallService call and reused, so every delegating method shares
     * one InstallService.
     */
    private InstallService serviceInstall;
    private ProductService serviceProduct;
    private SecurityService serviceSecurity;
    private SystemUtilService serviceSystem;
    private Win32RegistryService serviceWin32Registry;
    private Win32Service serviceWin32;

    // METHODS
    public abstract void customBuild(WizardBuilderSupport builder) throws IOException;

    public abstract void customExecute(WizardBeanEvent event) throws ServiceException;

    /**
     * Final, so subclasses hook in only through customBuild. The services are declared before the
     * try, so they stay registered even if packing fails; an IOException is logged as an "err"
     * event and not rethrown.
     */
    public final void build(WizardBuilderSupport builder)
    {
        builder.putRequiredService("fileService");
        builder.putRequiredService("productService");
        builder.putRequiredService("securityService");
        builder.putRequiredService("systemUtilService");
        builder.putRequiredService("win32Service");
        builder.putRequiredService("win32RegistryService");

        try
        {
            // If putClass or putPackage throws, customBuild is skipped.
            builder
                    .putClass("com.ibm.db2pm.installer.wizard.AbstractWizardAction");
            builder.putPackage("com.ibm.db2pm.installer.util", true);
            customBuild(builder);
        }
        catch (IOException e)
        {
            builder.logEvent(this, "err", e.getMessage());
        }
    }

    /**
     * Any Exception from customExecute is caught and logged, so it surfaces only in the install
     * log and does not propagate to the caller.
     */
    public final void execute(WizardBeanEvent event)
    {
        try
        {
            customExecute(event);
        }
        catch (Exception e)
        {
            getInstallService().logException(e);
        }
    }

    /**
     * The OS value is not cached in this class; each call asks the install service again.
     */
    public int currentOS()
    {
        return getInstallService().currentOS();
    }

    public String getVariable(String variableName)
    {
        return getInstallService().getVariable(variableName);
    }

    public void setVariable(String variableName, String variableValue)
    {
        getInstallService().setVariable(variableName, variableValue);
    }

    public String localizeString(String baseKey, String appendString)
    {
        return getInstallService().localizeString(baseKey, appendString);
    }

    public String localizeString(String baseKey, String[] replaceStrings,
            String appendString)
    {
        return getInstallService().localizeString(baseKey, replaceStrings,
                appendString);
    }

    public String localizeString(String baseKey, String[] replaceStrings)
    {
        return getInstallService().localizeString(baseKey, replaceStrings);
    }

    public String localizeString(String baseKey)
    {
        return getInstallService().localizeString(baseKey);
    }

    /**
     * The lookup happens only while the field is null; if getService throws, the field stays null
     * and the next call tries again.
     */
    public FileService getFileService() throws ServiceException
    {
        if (serviceFile == null)
        {
            serviceFile = (FileService) getService("fileService");
        }
        return serviceFile;
    }

    public InstallService getInstallService()
    {
        if (serviceInstall == null)
        {
            // Unlike the other getters this declares no ServiceException, since it constructs its
            // wrapper directly instead of looking a service up by name.
            serviceInstall = new InstallService(getServices());
        }
        return serviceInstall;
    }

    public ProductService getProductService() throws ServiceException
    {
        if (serviceProduct == null)
        {
            serviceProduct = (ProductService) getService("productService");
        }
        return serviceProduct;
    }

    public SecurityService getSecurityService() throws ServiceException
    {
        if (serviceSecurity == null)
        {
            serviceSecurity = (SecurityService) getService("securityService");
        }
        return serviceSecurity;
    }

    public SystemUtilService getSystemUtilService() throws ServiceException
    {
        if (serviceSystem == null)
        {
            serviceSystem = (SystemUtilService) getService("systemUtilService");
        }
        return serviceSystem;
    }

    /**
     * On any OS other than WINDOWS this returns null without a lookup, so callers must handle null.
     */
    public Win32RegistryService getWin32RegistryService()
            throws ServiceException
    {
        // only available on Windows
        if (serviceWin32Registry == null
                && currentOS() == WINDOWS)
        {
            serviceWin32Registry = (Win32RegistryService) getService("win32RegistryService");
        }
        return serviceWin32Registry;
    }

    /**
     * Returns null on any OS other than WINDOWS, like getWin32RegistryService.
     */
    public Win32Service getWin32Service() throws ServiceException
    {
        // only available on Windows
        if (serviceWin32 == null
                && currentOS() == WINDOWS)
        {
            serviceWin32 = (Win32Service) getService("win32Service");
        }
        return serviceWin32;
    }

}

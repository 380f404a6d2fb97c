package com.ibm.db2pm.installer.wizard;

import com.ibm.db2pm.installer.util.InstallService;
import com.ibm.db2pm.installer.ExtendedAPIClasses.PlatformInterface;
import com.ibm.db2pm.installer.util.ServiceInterface;
import com.ibm.db2pm.installer.util.UtilInterface;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.AsynchronousWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.IOException;

/**
 * Base for asynchronous install actions. build and execute are final, so service registration and
 * exception logging always wrap customBuild and customExecute; the other methods delegate to
 * InstallService.
 */
public abstract class AbstractAsynchronousWizardAction
extends AsynchronousWizardAction
implements PlatformInterface,
ServiceInterface,
UtilInterface
{

	/**
	 * Each service is looked up on first request and then cached; it is null until then.
	 */
	private FileService serviceFile;
	private InstallService serviceInstall;
	private ProductService serviceProduct;
	private SecurityService serviceSecurity;
	private SystemUtilService serviceSystem;
	private Win32RegistryService serviceWin32Registry;
	
	/***********************************************************************
	 *
	 * Build the custom action.
	 * 
	 * @param support The builder support
	 *
	 ***********************************************************************/
	public abstract void customBuild(WizardBuilderSupport support) throws IOException;
	
	/***********************************************************************
	 *
	 * Execute the custom action.
	 * 
	 * @param event The wizard bean event
	 *
	 ***********************************************************************/
	public abstract void customExecute(WizardBeanEvent event) throws ServiceException;
	
	
	/***********************************************************************
	 * 
	 * Builds the custom action.
	 * 
	 * Overrides build() of class AsynchronousWizardAction.
	 *
	 ***********************************************************************/
	public final void build(WizardBuilderSupport support)
	{
		// Put required services.
		support.putRequiredService("fileService");
		// These names must match the keys passed to getService in the getters below. No name is
		// registered for the install service, which is constructed directly from getServices().
		support.putRequiredService("productService");
		support.putRequiredService("securityService");
		support.putRequiredService("systemUtilService");
		support.putRequiredService("win32RegistryService");
		
		// Invoke custom build
		try
		{
			// Packages this class and the util package with the built action; if either call
			// throws, customBuild is skipped.
			support.putClass("com.ibm.db2pm.installer.wizard.AbstractAsynchronousWizardAction");
			support.putPackage("com.ibm.db2pm.installer.util", true);
			customBuild(support);
		}
		catch (IOException ioexc)
		{
			// A failing build step is only logged as an error event, so build itself never throws.
			support.logEvent(this, "err", ioexc.getMessage());
		}
		
		return;
	}
	
	
	/***********************************************************************
	 *
	 * Executes the custom action.
	 * 
	 * Overrides execute() of class AsynchronousWizardAction.
	 *
	 ***********************************************************************/
	public final void execute(WizardBeanEvent event)
	{
		// Any exception from customExecute, checked or runtime, is logged and swallowed, so
		// execute always returns normally.
		try
		{
			customExecute(event);
		}
		catch (Exception e)
		{
			// The install service is created on demand, so logging works even if customExecute
			// failed before using any service.
			this.getInstallService().logException(e);
		}
		
		return;
	}
	
	
	/**
	 * 
	 * Get the current OS.
	 * 
	 * @return OS the current OS
	 * 
	 * @see com.ibm.db2pm.installer.util.InstallService#currentOS()
	 *
	 */
	public int currentOS()
	{
		return this.getInstallService().currentOS();
	}
	
	
	/**
	 * 
	 * Get a variable.
	 * 
	 * @return value The variable's value
	 * 
	 * @see com.ibm.db2pm.installer.util.InstallService#getVariable(java.lang.String)
	 *
	 */
	public String getVariable(String key)
	{
		return this.getInstallService().getVariable(key);
	}
	
	
	/**
	 * 
	 * Set a variable.
	 * 
	 * @see com.ibm.db2pm.installer.util.InstallService#setVariable(java.lang.String, java.lang.String)
	 *
	 */
	public void setVariable(String key, String value)
	{
		this.getInstallService().setVariable(key, value);
	}
	
	
	/**
	 * 
	 * Localize a string with a default value.
	 * 
	 * @return string The localized string
	 * 
	 * @see com.ibm.db2pm.installer.util.InstallService#localizeString(java.lang.String, java.lang.String)
	 *
	 */
	public String localizeString(String key, String defaultValue)
	{
		return this.getInstallService().localizeString(key, defaultValue);
	}
	
	
	/**
	 * 
	 * Localize a string with default value and arguments.
	 * 
	 * @return string The localized string
	 * 
	 * @see com.ibm.db2pm.installer.util.InstallService#localizeString(java.lang.String, java.lang.String[], java.lang.String)
	 *
	 */
	public String localizeString(String key, String[] args, String defaultValue)
	{
		return this.getInstallService().localizeString(key, args, defaultValue);
	}
	
	
	/**
	 * 
	 * Localize a string with arguments.
	 * 
	 * @return string The localized string
	 * 
	 * @see com.ibm.db2pm.installer.util.InstallService#localizeString(java.lang.String, java.lang.String[])
	 *
	 */
	public String localizeString(String key, String[] args)
	{
		return this.getInstallService().localizeString(key, args);
	}
	
	
	/**
	 * 
	 * Localize a string.
	 * 
	 * @return string The localized string
	 * 
	 * @see com.ibm.db2pm.installer.util.InstallService#localizeString(java.lang.String)
	 *
	 */
	public String localizeString(String key)
	{
		return this.getInstallService().localizeString(key);
	}
	
	
	/**
	 * 
	 * Get English string with default value.
	 * 
	 * @return string The English string
	 * 
	 * @see com.ibm.db2pm.installer.util.InstallService#englishString(java.lang.String, java.lang.String)
	 *
	 */
	public String englishString(String key, String defaultValue)
	{
		return this.getInstallService().englishString(key, defaultValue);
	}
	
	
	/**
	 * 
	 * Get English string with default value and arguments.
	 * 
	 * @return string The English string
	 * 
	 * @see com.ibm.db2pm.installer.util.InstallService#englishString(java.lang.String, java.lang.String[], java.lang.String)
	 *
	 */
	public String englishString(String key, String[] args, String defaultValue)
	{
		return this.getInstallService().englishString(key, args, defaultValue);
	}
	
	
	/**
	 * 
	 * Get English string with arguments.
	 * 
	 * @return string The English string
	 * 
	 * @see com.ibm.db2pm.installer.util.InstallService#englishString(java.lang.String, java.lang.String[])
	 *
	 */
	public String englishString(String key, String[] args)
	{
		return this.getInstallService().englishString(key, args);
	}
	
	
	/**
	 * 
	 * Get English string.
	 * 
	 * @return string The English string
	 * 
	 * @see com.ibm.db2pm.installer.util.InstallService#englishString(java.lang.String)
	 *
	 */
	public String englishString(String key)
	{
		return this.getInstallService().englishString(key);
	}
	
	
	/**
	 * 
	 * Get the file service.
	 * 
	 * @return service The file service
	 * 
	 * @see com.ibm.db2pm.installer.util.ServiceInterface
	 *
	 */
	public FileService getFileService()
	throws ServiceException
	{
		// Later calls return the cached instance without another lookup. The same holds for the
		// getters below.
		if (serviceFile == null)
		{
			serviceFile = (FileService)getService("fileService");
		}
		
		return serviceFile;
	}
	
	
	/**
	 * 
	 * Get the install service.
	 * 
	 * @return service The install service
	 * 
	 * @see com.ibm.db2pm.installer.util.ServiceInterface
	 *
	 */
	public InstallService getInstallService()
	{
		// Created once from this action's services and cached, so it is never null here.
		if (serviceInstall == null)
		{
			serviceInstall = new InstallService(this.getServices());
		}
		
		return serviceInstall;
	}
	
	
	/**
	 * 
	 * Get the product service.
	 * 
	 * @return service The product service
	 * 
	 * @see com.ibm.db2pm.installer.util.ServiceInterface
	 *
	 */
	public ProductService getProductService()
	throws ServiceException
	{
		if (serviceProduct == null)
		{
			serviceProduct = (ProductService)getService("productService");
		}

		return serviceProduct;
	}
	
	
	/**
	 * 
	 * Get the security service.
	 * 
	 * @return service The security service
	 * 
	 * @see com.ibm.db2pm.installer.util.ServiceInterface
	 *
	 */	
	public SecurityService getSecurityService()
	throws ServiceException
	{
		if (serviceSecurity == null)
		{
			serviceSecurity = (SecurityService)getService("securityService");
		}
		
		return serviceSecurity;
	}
	
	
	/**
	 * 
	 * Get the system service.
	 * 
	 * @return service The system service
	 * 
	 * @see com.ibm.db2pm.installer.util.ServiceInterface
	 *
	 */
	public SystemUtilService getSystemUtilService()
	throws ServiceException
	{
		if (serviceSystem == null)
		{
			serviceSystem = (SystemUtilService)getService("systemUtilService");
		}
		
		return serviceSystem;
	}
	
	
	/**
	 * 
	 * Get the win32 registry service.
	 * 
	 * @return service The win32 registry service
	 * 
	 * @see com.ibm.db2pm.installer.util.ServiceInterface
	 *
	 */
	public Win32RegistryService getWin32RegistryService()
	throws ServiceException
	{
		if (serviceWin32Registry == null && this.currentOS() == WINDOWS)
		{
			serviceWin32Registry = (Win32RegistryService)getService("win32RegistryService");
		}
		
		// Returns null on any platform other than Windows, and callers must check for that. Off
		// Windows nothing is cached, so the OS is checked again on every call.
		return serviceWin32Registry;
	}
	
	
}

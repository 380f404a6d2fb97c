/*
 * Contract for service access, installer variable access and logging that DSPMPanel implements by
 * delegating to the installer's panel proxy.
 */
package com.ibm.db2pm.installer.ExtendedAPIClasses;

import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.system.SystemUtilService;

/**
 * It contains all public useable functions of the custom code api as well as debug and logging routines.
 */
public interface ServiceInterface {
	
	public FileService getFileService() throws ServiceException ;

	public SecurityService getSecurityService() throws ServiceException;

	public SystemUtilService getSystemUtilService() throws ServiceException;

	public Win32RegistryService getWin32RegistryService() throws ServiceException;

	/**
	 * DSPMPanel passes "$L{...}" references through this method to get localized text.
	 */
	public String substitute(String key);

	public Object getVariable(String variableName);

	public Object setVariable(String variableName, Object value);

	public void logInformation(String message);

	public void logInformation(String[] message);

	public void logWarning(String message);

	public void logError(String message);

	/**
	 * The context-taking log methods receive two context strings before the message; DSPMPanel
	 * passes its class name and "Unknown" for them, and failures surface as ServiceException.
	 */
	public void logInfo(String x, String y, String msg) throws ServiceException;

	public void logError(String x, String y, String msg) throws ServiceException;

	public void logDebug(String x, String y, String msg) throws ServiceException;

}

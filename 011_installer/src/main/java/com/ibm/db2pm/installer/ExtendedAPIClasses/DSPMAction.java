/*
 * Base for InstallAnywhere custom code actions: it gives subclasses lazily cached installer
 * services from the action's installerProxy, localized text lookup through "$L{bundle.key}"
 * substitution, installer variable access, OS and bit-width detection, and path normalization.
 * Every log method writes first to the installer's CustomError log and then to LogUtility, so NLS
 * lookups and path normalization leave a trace in both. The service getters fetch from
 * installerProxy, so they only work once the installer has set that proxy.
 */
package com.ibm.db2pm.installer.ExtendedAPIClasses;

import com.ibm.db2pm.installer.utilities.LogUtility;
import com.installshield.boot.CoreFileUtils;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.security.UserSpecification;
import com.installshield.wizard.service.system.SystemUtilService;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.InstallerProxy;

import java.io.File;

public abstract class DSPMAction extends CustomCodeAction implements PlatformInterface, ServiceInterface, CommonUtilDefiniton
{

	/**
	 * Service references start null, are filled on first use by their getters, and are then reused
	 * for the lifetime of the action.
	 */
	private Win32RegistryService win32RegistryService = null;
	private SecurityService securityService = null;
	private Win32Service serviceWin32 = null;
	private FileService fileService = null;
	
	protected boolean logToConsole = true;
	protected boolean logToFile = false;
	protected File logFile = null;
	
	

	
	/**
	 * Resolves a translated message by wrapping the bundle and key as "$L{bundle.key}" and letting
	 * the installer substitute it; for example, ("commonMessages", "X") asks for
	 * "$L{commonMessages.X}". A null or empty result is logged as a warning but is still returned.
	 */
	protected String getNLS(String messageRepository, String Key)
	{
		String result =  "";
		
		String NLSKey = "$L{" + messageRepository + "." + Key + "}"; 
		
		result = getInstallService().substitute(NLSKey);
		
		if (null == result || result.equals(""))
			logWarning("NLS resolution: Key: " + NLSKey + " Value: " + result + ", no text received");
		else
			logInformation("NLS resolution: Key: " + NLSKey + " Value: " + result);
		
		/* returning the translated NLS message */
		return result;
	}

	@Override
	public Win32RegistryService getWin32RegistryService() 
	{
		if (null == win32RegistryService)
			win32RegistryService = (Win32RegistryService) installerProxy.getService(Win32RegistryService.class);
		
		installerProxy.getService(SecurityService.class);
		return win32RegistryService;
	}

	/**
	 * The service is fetched only when currentOS() reports WINDOWS; on other systems the field
	 * stays null and null is returned.
	 */
	public Win32Service getWin32Service() throws ServiceException
	{
		if ( (null == serviceWin32) && (currentOS() == WINDOWS))
		{
			 serviceWin32 = (Win32Service) installerProxy.getService(Win32Service.class);
		}
		return serviceWin32;
	}
	
	@Override
	public FileService getFileService()
	{
		if (null == fileService)
			fileService = (FileService) installerProxy.getService(FileService.class);
		
		return fileService;
	}
	
	@Override
	public SecurityService getSecurityService() throws ServiceException
	{
		if (null == securityService)
			securityService = (SecurityService) installerProxy.getService(SecurityService.class);
		
		return securityService;
	}
	
	/**
	 * Unlike the other getters this one is not cached, so each call asks installerProxy again.
	 */
	@Override
	public SystemUtilService getSystemUtilService() throws ServiceException
	{
		return (SystemUtilService) installerProxy.getService(SystemUtilService.class);
	}

	public InstallerProxy getInstallService()
	{
		return installerProxy;
	}

	/**
	 * Writes the message to the installer log through CustomError, then to LogUtility; a
	 * ServiceException from the second step is printed to standard error and not rethrown, so
	 * logging never aborts the caller.
	 */
	@Override
	public void logInformation(String message) 
	{
		CustomError customError = (CustomError) getInstallService().getService(CustomError.class);
		customError.appendMessage(message);
		customError.log();
		try 
		{
			logInfo(this.getClass().getCanonicalName(), "Unknown", message);
		} 
		catch (ServiceException e) 
		{
			e.printStackTrace();
		}
	}	

	@Override
	public void logInformation(String[] messageArray) 
	{
		CustomError customError = (CustomError) getInstallService().getService(CustomError.class);
		
		// Each element is appended and logged on its own, so one CustomError log entry is written
		// per array element.
		for (String message : messageArray)
		{
			customError.appendMessage(message);
			customError.log();
			try 
			{
				logInfo(this.getClass().getCanonicalName(), "Unknown", message);
			} 
			catch (ServiceException e) 
			{
				e.printStackTrace();
			}	
		}
	}
	
	
	@Override
	public void logWarning(String message) 
	{
		CustomError customError = (CustomError) getInstallService().getService(CustomError.class);
		// Follows the same two-step path as logInformation, but the text goes in through
		// appendError, so the installer records it as an error entry rather than a plain message.
		customError.appendError(message, 98);
		customError.log();
		try 
		{
			logInfo(this.getClass().getCanonicalName(), "Unknown", message);
		} 
		catch (ServiceException e) 
		{
			e.printStackTrace();
		}
	}

	@Override
	public void logError(String message) 
	{
		CustomError customError = (CustomError) getInstallService().getService(CustomError.class);
		customError.appendError(message, 97);
		customError.log();
		try 
		{
			logError(this.getClass().getCanonicalName(), "Unknown", message);
		} 
		catch (ServiceException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes only the stack frames, one information line per frame, through logInformation; the
	 * exception's own message is not written.
	 */
	public void logException(Exception exception)
	{
		StackTraceElement[] stackTrace = exception.getStackTrace();

		for(StackTraceElement element : stackTrace)
		{
			logInformation(element.toString());
		}
	}	
	
	@Override
	public void logInfo(String className, String method, String message) throws ServiceException 
	{
		LogUtility.logInfo(className, method, message, installerProxy);
	}

	@Override
	public void logError(String className, String method, String message) throws ServiceException 
	{
		LogUtility.logInfo(className, method, message, installerProxy);
	}
	
	@Override
	public void logDebug(String className, String method, String message) throws ServiceException 
	{
		LogUtility.logInfo(className, method,message, installerProxy);
	}


	@Override
	public int currentOS() 
	{
		// Callers such as getWin32Service compare against the returned codes.
		String osId  = System.getProperty("os.name");
		String osArch = System.getProperty("os.arch");
		
		// Matching goes by os.name prefix, and under Linux os.arch decides: "ppc64le" gives
		// PLINUX, "s390x" gives ZLINUX, and "amd64" gives LINUX.
		if (osId.startsWith("AIX"))
			 return  AIX;
		else if (osId.startsWith("HP-UX"))
			 return HPUX;
		else if (osId.startsWith("Linux"))
		{
			if (osArch.startsWith("ppc"))
				 return PLINUX;
			else if (osArch.startsWith("s390"))
				 return ZLINUX;
			else
				 return LINUX;
		}
		else if (osId.startsWith("SunOS"))
			 return SUNOS;
		else if (osId.startsWith("Windows"))
			 return WINDOWS;
		else
			 return UNKNOWN;
	}

	


	    
	/**
	 * Works like the two-argument getNLS, then replaces each placeholder "{i}" with Replace[i];
	 * for example, "Copy {0} to {1}" with {"a", "b"} becomes "Copy a to b".
	 */
	protected String getNLS(String messageRepository, String Key, String[] Replace)
	{
		String result = null;
		
		String NLSKey = "$L{" + messageRepository + "." + Key + "}"; 
		
		result = getInstallService().substitute(NLSKey);
		
		for (int i = 0; i < Replace.length; i++)
		{
			int loopProhibition = 0;
			String ReplaceKey = "{" + i + "}";
			int ReplaceKeyLength = ReplaceKey.length();
			
			// A replacement equal to its own placeholder would be found again after every
			// substitution, so that case is skipped and only printed to standard output.
			if (!ReplaceKey.equals(Replace[i]))
			{
				while(result.indexOf(ReplaceKey) != -1)
				{
					// At most 20 occurrences of one placeholder are replaced, which also ends the
					// loop when the replacement text itself contains the placeholder.
					if (loopProhibition++ < 20)
						result = result.substring(0, result.indexOf(ReplaceKey)) + Replace[i]
						        + result.substring(result.indexOf(ReplaceKey) + ReplaceKeyLength, result.length());
					else
						break;
				}
			}
			else
			{
			    System.out.println("Loop prohition");
			    System.out.println("Search for " + ReplaceKey);
			    System.out.println("Search in " + result);
			    System.out.println("Replace with in " + Replace[i]);
			}	
		}

		
		if (null == result || result.equals(""))
			logWarning("NLS resolution: Key: " + NLSKey + " Value: " + result + ", no text received");
		else
			logInformation("NLS resolution: Key: " + NLSKey + " Value: " + result);
		
		/* returning the translated NLS message */
		return result;
	}
	


	@Override
	public String substitute(String message)
	{
		return getInstallService().substitute(message);
	}
	
	
	@Override
	public Object getVariable(String variableName)
	{
		return getInstallService().getVariable(variableName);
	}

	@Override
	public Object setVariable(String variableName, Object variableValueAsObject)
	{
		return getInstallService().setVariable(variableName, variableValueAsObject);
	}
	
	/**
	 * Appends spaces while the length is at most desiredLength, so the result is one character
	 * longer than desiredLength; for example, ("ab", 3) gives "ab" plus two spaces, length 4.
	 * Input already longer than desiredLength is returned unchanged.
	 */
	public String formatStringLength( int desiredLength, String currentString )
	{
		String result = currentString;
		
		while (result.length()<=desiredLength)
			result += " ";
		
		return result;
	}

	/**
	 * This method determines if the current installation runs 
	 *  32 or 64 bit
	 *  
	 * @return  true if 64 bit, false otherwise
	 */
	protected boolean is64bit()
	{
		// Reads sun.arch.data.model; a missing property or any value other than "64", such as
		// "32", gives false.
		if ( System.getProperty(DATAMODELARCHITECUREJAVAPROPERTYKEY)!=null && System.getProperty(DATAMODELARCHITECUREJAVAPROPERTYKEY).equals("64") )
		{
			return true;
		}
		return false;

	}
	
	/**
	 * Returns the raw sun.arch.data.model value, such as "32" or "64", or null when the JVM does
	 * not set it.
	 */
	protected String getbitwidth()
	{
		if ( System.getProperty(DATAMODELARCHITECUREJAVAPROPERTYKEY) != null )
		{
			return System.getProperty(DATAMODELARCHITECUREJAVAPROPERTYKEY);
		}
		return null;
		
	}
	

	/**
	 * This method normalize a path for a given OS.
	 * 
	 * @param string - the path to normalize
	 * 
	 * @return the canonized path without a trailing separator (Windows: If the input is D:\ibm\install\ the result is D:\ibm\install)
	 */
	protected String normalizePath(String string)
	{
		/* the content of string is forwarded into a holding string to avoid unwanted direct manipulation of the content */
		String holder = string;
		
		logInformation("Prepare path: " + holder);
		// The path is canonized by CoreFileUtils before the trailing-separator check, and each
		// stage is logged for tracing.
		holder = CoreFileUtils.canonizePath(holder);
		
		logInformation("Stage #1:" + holder);
		
		/* remove trailing File.separatorChar (for Windows might be \ for Unix might be /) */
		if ( (holder.length()>1) && (holder.charAt(holder.length()-1) == File.separatorChar))
		{
			// Only one trailing separator is removed, and only when the path is longer than one
			// character, so a root such as "/" stays intact; a canonized "/opt/ibm/" becomes
			// "/opt/ibm".
			holder = holder.substring(0, holder.length()-1);
			
			logInformation(holder);
		}
		
		logInformation("Stage #2:" + holder);
		
		return holder;
	}

}

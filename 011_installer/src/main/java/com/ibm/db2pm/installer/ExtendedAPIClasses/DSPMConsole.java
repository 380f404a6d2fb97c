/*
 * Console-mode counterpart of the action base class, with the same NLS lookup, OS detection,
 * variable access and two-step logging. Every service, variable and substitution call goes through
 * the consoleProxy of the console action. Services are fetched lazily and cached, with these
 * exceptions: SystemUtilService returns null, and ServiceAccess and VariableAccess are fetched
 * anew on each call. LogUtility receives the console proxy in two argument positions.
 */
package com.ibm.db2pm.installer.ExtendedAPIClasses;

import com.ibm.db2pm.installer.utilities.LogUtility;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.system.SystemUtilService;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.CustomCodeConsoleProxy;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.ServiceAccess;
import com.zerog.ia.api.pub.VariableAccess;

import java.io.File;

public abstract class DSPMConsole extends CustomCodeConsoleAction implements PlatformInterface, ServiceInterface, CommonUtilDefiniton
{
	/**
	 * Each of these is cached on its first request through getInstallService() and stays null
	 * until then.
	 */
	private FileService fileService = null;
	private SecurityService securityService = null;
	private ConsoleUtils consoleUtils = null;
	private Win32RegistryService win32RegistryService = null;
	
	protected boolean logToConsole = true;
	protected boolean logToFile = false;
	protected File logFile = null;
	
	/**
	 * This private field hides the interface's empty LOG_PATTERN within this class and holds the
	 * same text as LOG_PATTERN_CUSTOM_ACTION.
	 */
	private String LOG_PATTERN = "(A)";
	
	/**
	 * Builds "$L{bundle.key}" and resolves it through the console proxy; a null or empty result is
	 * logged as a warning and is still returned to the caller.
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
	public int currentOS() 
	{
		// Must return the same ids as DSPMAction.currentOS, since callers compare against these
		// values, such as WINDOWS.
		String osId  = System.getProperty("os.name");
		String osArch = System.getProperty("os.arch");
		
		// Matching goes by os.name prefix, with os.arch splitting Linux; for example, "Linux" on
		// "s390x" gives ZLINUX, and any os.name starting with "Windows" gives WINDOWS.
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
	
	@Override
	public FileService getFileService() throws ServiceException
	{
		if (null == fileService)
			fileService = (FileService) getInstallService().getService(FileService.class);
		
		return fileService;
	}

	/**
	 * Resolves the message as the two-argument form does, then substitutes "{0}", "{1}" and so on
	 * in turn with the matching Replace entry; for example, "Size {0} MB" with {"40"} gives "Size
	 * 40 MB".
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
			
			// Skipping a replacement identical to its placeholder avoids finding the same text
			// again forever; the skip is only reported on standard output.
			if (!ReplaceKey.equals(Replace[i]))
			{
				while(result.indexOf(ReplaceKey) != -1)
				{
					// The cap of 20 replacements per placeholder also stops the loop when the
					// replacement itself contains the placeholder text.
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

	/**
	 * consoleProxy is inherited from the console action base class, and every other getter and log
	 * method in this class depends on it.
	 */
	public CustomCodeConsoleProxy getInstallService()
	{
		return consoleProxy;
	}

	/**
	 * Cached like the other services after the first lookup.
	 */
	public ConsoleUtils getConsoleUtils ()
	{
		if (null == consoleUtils)
			consoleUtils = (ConsoleUtils) getInstallService().getService (ConsoleUtils. class);
		
		return consoleUtils;		
	}
	
	@Override
	public SecurityService getSecurityService() throws ServiceException 
	{
		if (null == securityService)
			securityService = (SecurityService) getInstallService().getService(SecurityService.class);
		
		return securityService;
	}

	/**
	 * Returns null without asking the proxy, so callers of the shared interface must handle a
	 * missing service in console mode.
	 */
	@Override
	public SystemUtilService getSystemUtilService() throws ServiceException 
	{
		return null;
	}

	@Override
	public Object getVariable(String variableName) 
	{
		return getInstallService().getVariable(variableName);
	}


	@Override
	public Win32RegistryService getWin32RegistryService() throws ServiceException 
	{
		if (null == win32RegistryService)
			win32RegistryService = (Win32RegistryService) getInstallService().getService(Win32RegistryService.class);
		
		return win32RegistryService;
	}

	/**
	 * Appends the text as a CustomError message and logs it, then passes it to LogUtility; a
	 * ServiceException there is printed to standard error instead of being rethrown.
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

		// One CustomError log call is made per element, so an empty array writes nothing.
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

	/**
	 * Uses appendError instead of appendMessage, so the text is recorded as an error entry in the
	 * installer log, then goes to LogUtility like an information line.
	 */
	@Override
	public void logWarning(String message) 
	{
		CustomError customError = (CustomError) getInstallService().getService(CustomError.class);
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

	@Override
	public void logInfo(String className, String method, String message) throws ServiceException 
	{
		// The console proxy is passed as both of the last two arguments of LogUtility.logInfo.
		LogUtility.logInfo(className, method, message, consoleProxy, consoleProxy);
	}

	@Override
	public void logError(String className, String method, String message) throws ServiceException 
	{
		LogUtility.logInfo(className, method, message, consoleProxy, consoleProxy);
	}
	
	@Override
	public void logDebug(String className, String method, String message) throws ServiceException 
	{
		LogUtility.logInfo(className, method,message, consoleProxy, consoleProxy);
	}
	
	@Override
	public Object setVariable(String variableName, Object variableValue) 
	{
		return getInstallService().setVariable(variableName, variableValue);
	}

	@Override
	public String substitute(String message) 
	{
		return getInstallService().substitute(message);
	}
	
	/**
	 * Looked up on every call and not cached.
	 */
	protected ServiceAccess getServiceAccess()
    {
	    return (ServiceAccess)getInstallService().getService(com.zerog.ia.api.pub.ServiceAccess.class);
    }
    
    protected VariableAccess getVariableAccess()
    {
	    return (VariableAccess)getInstallService().getService(VariableAccess.class);
    }


}

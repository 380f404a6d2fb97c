/*
 * Static logging for installer code: every overload ends in the five-argument log, which may echo
 * the message to the console and then appends a timestamped line to db2peage.log in a directory
 * chosen from the operating system name. Overloads taking an InstallerProxy or
 * CustomCodePanelProxy pass that one object both as the variable access used to read redirect
 * settings and as the service access used to reach the FileService. The phase overloads prefix
 * phase and method to the message, and getLogPath reports the same file path without writing to
 * it. No state is kept between calls; the file is created on first use and appended to afterwards.
 */
package com.ibm.db2pm.installer.utilities;

import com.installshield.boot.CoreFileUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.ServiceAccess;
import com.zerog.ia.api.pub.VariableAccess;

import java.util.Date;

public class LogUtility
{

    /**
     * The os.name and os.arch values are matched by prefix in getDefaultDir.
     */
    private static final String operatingSystemNameJVMProperty = "os.name";
    private static final String operatingSystemNameAIX = "AIX";
    private static final String operatingSystemNameHPUX = "HP-UX";
    private static final String operatingSystemNameSUNOS = "SunOS";
    private static final String operatingSystemNameWINDOWS = "Windows";
    private static final String operatingSystemNameLINUX = "Linux";
    private static final String operatingSystemArchitectureJVMProperty = "os.arch";
    private static final String operatingSystemArchitecturePPC = "ppc";
    private static final String operatingSystemArchitectureS390 = "s390";
    private static final String operatingSystemUserHome = "user.home";
    /**
     * AIX uses /var/adm/sw, Linux and Solaris use /var/log, HP-UX and any other system use /tmp,
     * and Windows uses user.home instead of a constant.
     */
    private static final String DEFAULT_LOG_DIR_AIX = "/var/adm/sw";
    private static final String DEFAULT_LOG_DIR_P_X_Z_LINUX = "/var/log";
    private static final String DEFAULT_LOG_DIR_SOLARIS = "/var/log";
    private static final String DEFAULT_LOG_DIR_HPUX = "/tmp";
    private static final String DEFAULT_LOG_DIR = "/tmp";
    private static final String DEFAULT_LOG_FILE_NAME = "db2peage.log";
    /**
     * Installer variable names resolved through VariableAccess.substitute; a value of "console" in
     * any letter case means that stream goes to the console.
     */
    private static final String IA_REDIRECT_STDERR = "$lax.stderr.redirect$";
    private static final String IA_REDIRECT_STDOUT = "$lax.stdout.redirect$";
    private static final String CONSOLE_REDIRECT = "console";
    /**
     * Message types double as indexes into MESSAGE_TYP_STRING; UNKNOWN is private and only
     * assigned to out-of-range types.
     */
    public static final int INFO = 0;
    public static final int WARNING = 1;
    public static final int DEBUG = 2;
    public static final int ERROR = 3;
    private static final int UNKNOWN = 4;
    /**
     * Return codes of the log methods; SUCCESS shares the value 0 with INFO but means something
     * different.
     */
    public static final int SUCCESS = 0;
    public static final int NO_CONSOLE_VALIDATION = 1;
    public static final int NO_MISSING_PARAMETER = -1;
    private static final String MESSAGE_PART_SEPARATOR = ", ";
    /**
     * Order must match the type values 0 to 4, since the type is used directly as the index.
     */
    private static final String[] MESSAGE_TYP_STRING = {"[INFO]","[WARNING]","[DEBUG]","[ERROR]","[UNKNOWN]"};

    //------------------------------------------------------------------------------------------
    // public log functions
    //------------------------------------------------------------------------------------------	

    
    /**
     * Appends a "message" to the log file.
     * If present, the Throwable are appended
     * @deprecated use <code>log(LogUtility.X, H1, H2, M, T, VariableAccess, ServiceAccess)</code> instead
     * 
     * @param messageType as defined by <code>LogUtility.X</code>
     * @param message
     * @param throwException or <code>null</code>
     * @param variableAccess of the installer
     * @param serviceAccess of the installer
     * @return LogUtility.SUCCESS, or LogUtility.NO_CONSOLE_VALIDATION if variableAccess is <code>null</code>
     * @throws ServiceException if the FileService fails
     */
    @Deprecated
    public static int log(int messageType,String message,Throwable throwException,VariableAccess variableAccess,ServiceAccess serviceAccess) throws ServiceException
    {
        // in case of wrong typ parameter
        if (messageType > ERROR || messageType < INFO)
        {
            // Clamping keeps the array index in range: a type of 7 or -1 becomes UNKNOWN (4) and
            // is tagged "[UNKNOWN]".
            messageType = UNKNOWN;
        }

        // echo message to the console if the installer output is redirected there
        String stdLogInstaller;
        // Errors and unknown types are echoed when stderr is redirected to the console, and the
        // other three types when stdout is. The type sets are disjoint, so a message is echoed at
        // most once, and both echoes go to System.out. With a null variableAccess nothing is
        // echoed.
        String stdLogFile;
        if (null != variableAccess)
        {
            stdLogInstaller = variableAccess.substitute(IA_REDIRECT_STDERR).toString();
            if (stdLogInstaller.equalsIgnoreCase(CONSOLE_REDIRECT) && (messageType == ERROR || messageType == UNKNOWN))
            {
                System.out.println(MESSAGE_TYP_STRING[messageType] + message);
            }
            stdLogFile = variableAccess.substitute(IA_REDIRECT_STDOUT).toString();
            if (stdLogFile.equalsIgnoreCase(CONSOLE_REDIRECT) && (messageType == INFO || messageType == WARNING || messageType == DEBUG))
            {
                System.out.println(MESSAGE_TYP_STRING[messageType] + message);
            }
        }

        // log message to the log file via the FileService
        FileService fileService = getFileService(serviceAccess);
        // defaultDir never ends with file separator
        String defaultDirName = getDefaultDir() ;
        // The FileService joins directory and file name and canonizePath normalizes the result,
        // the same steps as getLogPath; any ServiceException from here on propagates to the caller
        // after any console echo has already happened.
        String fullLogFileName = fileService.createFileName(defaultDirName, DEFAULT_LOG_FILE_NAME);
        fullLogFileName = CoreFileUtils.canonizePath(fullLogFileName);
        // Only a new file gets a first line with its creation time; an existing log is appended
        // to, not recreated.
        if (!fileService.fileExists(fullLogFileName))
        {
            String logFileCreationMessage = "Log file create date: " + new Date();
            fileService.createAsciiFile(fullLogFileName, new String[]
            {logFileCreationMessage});
        }
        // Each entry is one line made of Date.toString, ", ", the type tag and the message, e.g.
        // "<date>, [ERROR], Install, copy:failed" for a phase overload, while a plain message
        // "failed" gives "<date>, [ERROR]failed" with no separator after the tag.
        fileService.appendToAsciiFile(fullLogFileName, new String[]
        {(new Date()) + MESSAGE_PART_SEPARATOR + MESSAGE_TYP_STRING[messageType] + message});
        
        // Do we have an throwable to log
        if (null != throwException)
        {
            // Only the throwable's toString is written, on its own line; no stack trace is logged.
            fileService.appendToAsciiFile(fullLogFileName, new String[]
            {throwException.toString()});
        }

        // there is only one case (null == variableAccess) which returns != 0
        if (null == variableAccess)
        {
            return NO_CONSOLE_VALIDATION;
        }
        return SUCCESS;
    }

    /**
     * Plain message without throwable; the text is written directly after the type tag.
     */
    @Deprecated
    public static int log(int messageType,String message,VariableAccess variableAccess,ServiceAccess serviceAccess) throws ServiceException
    {
        return log(messageType, message, null, variableAccess, serviceAccess);
    }

    /**
     * Joins phase and method with ", " but method and message with ":", so phase "Install", method
     * "copy" and message "failed" become ", Install, copy:failed"; the level helpers below route
     * here with a null throwable.
     */
    public static int log(int messageType,String phase,String method,String message,Throwable throwException,VariableAccess variableAccess,ServiceAccess serviceAccess) throws ServiceException
    {
        return log(messageType, MESSAGE_PART_SEPARATOR + phase + MESSAGE_PART_SEPARATOR + method + ":" + message, throwException, variableAccess, serviceAccess);
    }

    /**
     * Puts ", " between method and message, giving ", Install, copy, failed" for the same input;
     * the six-argument InstallerProxy overload reaches this form.
     */
    public static int log(int messageType,String phase,String method,String message,VariableAccess variableAccess,ServiceAccess serviceAccess) throws ServiceException
    {
        return log(messageType, MESSAGE_PART_SEPARATOR + phase + MESSAGE_PART_SEPARATOR + method + MESSAGE_PART_SEPARATOR + message, null, variableAccess, serviceAccess);
    }

    /**
     * Level helpers fix the type and pass a null throwable, so their lines use the method:message
     * form.
     */
    public static int logError(String phase,String method,String message,VariableAccess variableAccess,ServiceAccess serviceAccess) throws ServiceException
    {
        return log(ERROR, phase, method, message, null, variableAccess, serviceAccess);
    }
    
    public static int logError(String phase,String method,String message,Throwable throwException,VariableAccess variableAccess,ServiceAccess serviceAccess) throws ServiceException
    {
        return log(ERROR, phase, method, message, throwException, variableAccess, serviceAccess);
    }
    
    public static int logWarning(String phase,String method,String message,VariableAccess variableAccess,ServiceAccess serviceAccess) throws ServiceException
    {
        return log(WARNING, phase, method, message, null, variableAccess, serviceAccess);
    }

    public static int logInfo(String phase,String method,String message,VariableAccess variableAccess,ServiceAccess serviceAccess) throws ServiceException
    {
        return log(INFO, phase, method, message, null, variableAccess, serviceAccess);
    }

    public static int logDebug(String phase,String method,String message,VariableAccess variableAccess,ServiceAccess serviceAccess) throws ServiceException
    {
        return log(DEBUG, phase, method, message, null, variableAccess, serviceAccess);
    }

    /**
     * Deprecated message-only helpers add no phase or method, so the text follows the type tag
     * directly.
     */
    @Deprecated
    public static int logError(String message,VariableAccess variableAccess,ServiceAccess serviceAccess) throws ServiceException
    {
        return log(ERROR, message, variableAccess, serviceAccess);
    }
    
    @Deprecated
    public static int logWarning(String message,VariableAccess variableAccess,ServiceAccess serviceAccess) throws ServiceException
    {
        return log(WARNING, message, variableAccess, serviceAccess);
    }

    @Deprecated
    public static int logInfo(String message,VariableAccess variableAccess,ServiceAccess serviceAccess) throws ServiceException
    {
        return log(INFO, message, variableAccess, serviceAccess);
    }
    
    //------------------------------------------------------------------------------------------
    // public log functions InstallerProxy as Parameter -> Forward
    //------------------------------------------------------------------------------------------	
    
    public static int log(int messageType,String phase,String method,String message,Throwable throwException,InstallerProxy installerProxy) throws ServiceException
    {
    	// Builds the prefix itself with ", " throughout, so with a throwable the line reads ",
    	// Install, copy, failed", unlike the VariableAccess overload that takes a throwable.
    	return log(messageType, MESSAGE_PART_SEPARATOR + phase + MESSAGE_PART_SEPARATOR + method + MESSAGE_PART_SEPARATOR + message, throwException, installerProxy, installerProxy);
    }
    
    public static int log(int messageType,String phase,String method,String message,InstallerProxy installerProxy) throws ServiceException
    {
    	// Delegates to the six-argument VariableAccess form and so also separates method and
    	// message with ", ".
    	return log(messageType, phase, method, message, installerProxy, installerProxy);
    }
    
    public static int logError(String phase,String method,String message,InstallerProxy installerProxy) throws ServiceException
    {
    	// Passing an explicit null throwable routes through the seven-argument VariableAccess
    	// overload, so these helpers use the method:message form, unlike the log overloads above.
    	return log(ERROR, phase, method, message, null, installerProxy, installerProxy);
    }
    
    public static int logError(String phase,String method,String message,Throwable throwException,InstallerProxy installerProxy) throws ServiceException
    {
    	return log(ERROR, phase, method, message, throwException, installerProxy, installerProxy);
    }
    
    public static int logWarning(String phase,String method,String message,InstallerProxy installerProxy) throws ServiceException
    {
    	return log(WARNING, phase,method, message, null, installerProxy, installerProxy);
    }
    
    public static int logInfo(String phase,String method,String message,InstallerProxy installerProxy) throws ServiceException
    {
    	return log(INFO, phase,method, message, null, installerProxy, installerProxy);
    }
    
    public static int logDebug(String phase,String method,String message,InstallerProxy installerProxy) throws ServiceException
    {
    	return log(DEBUG, phase,method, message, null, installerProxy, installerProxy);
    }
    
    /**
     * The proxy serves as both variable access and service access, and the message goes through
     * unchanged.
     */
    @Deprecated
    public static int logError(String message,InstallerProxy installerProxy) throws ServiceException
    {
        return log(ERROR, message, null, installerProxy, installerProxy);
    }
    
    @Deprecated
    public static int logWarning(String message,InstallerProxy installerProxy) throws ServiceException
    {
        return log(WARNING, message, null, installerProxy, installerProxy);
    }
    
    @Deprecated
    public static int logInfo(String message,InstallerProxy installerProxy) throws ServiceException
    {
        return log(INFO, message, null, installerProxy, installerProxy);
    }
    
    //------------------------------------------------------------------------------------------
    // public log functions CustomCodePanelProxy as Parameter -> Forward
    //------------------------------------------------------------------------------------------
    
    public static int log(int messageType,String phase,String method,String message,Throwable throwException,CustomCodePanelProxy customCodePanelProxy) throws ServiceException
    {
    	// Same ", "-separated prefix as the InstallerProxy overload that takes a throwable.
    	return log(messageType, MESSAGE_PART_SEPARATOR + phase + MESSAGE_PART_SEPARATOR + method + MESSAGE_PART_SEPARATOR + message, throwException, customCodePanelProxy, customCodePanelProxy);
    }
    
    public static int log(int messageType,String phase,String method,String message,CustomCodePanelProxy customCodePanelProxy) throws ServiceException
    {
    	// Phase, method and message are written as by the other phase overloads.
    	return log(messageType, phase, method, message, null, customCodePanelProxy, customCodePanelProxy);
    }
    
    public static int logError(String phase,String method,String message,Throwable throwException,CustomCodePanelProxy customCodePanelProxy) throws ServiceException
    {
    	// Routes through the seven-argument VariableAccess overload, so method and message are
    	// joined with ":".
    	return log(ERROR, phase,method, message, throwException, customCodePanelProxy, customCodePanelProxy);
    }
    
    public static int logError(String phase,String method,String message,CustomCodePanelProxy customCodePanelProxy) throws ServiceException
    {
    	return log(ERROR, phase,method, message, null, customCodePanelProxy, customCodePanelProxy);
    }
    
    public static int logWarning(String phase,String method,String message,CustomCodePanelProxy customCodePanelProxy) throws ServiceException
    {
    	return log(WARNING, phase,method, message, null, customCodePanelProxy, customCodePanelProxy);
    }
    
    public static int logInfo(String phase,String method,String message,CustomCodePanelProxy customCodePanelProxy) throws ServiceException
    {
    	return log(INFO,phase, method, message, null, customCodePanelProxy, customCodePanelProxy);
    }
    
    @Deprecated
    public static int logError(String message,CustomCodePanelProxy customCodePanelProxy) throws ServiceException
    {
        return log(ERROR, message, null, customCodePanelProxy, customCodePanelProxy);
    }
    
    @Deprecated
    public static int logWarning(String message,CustomCodePanelProxy customCodePanelProxy) throws ServiceException
    {
        return log(WARNING, message, null, customCodePanelProxy, customCodePanelProxy);
    }
    
    @Deprecated
    public static int logInfo(String message,CustomCodePanelProxy customCodePanelProxy) throws ServiceException
    {
        return log(INFO, message, null, customCodePanelProxy, customCodePanelProxy);
    }   

    //------------------------------------------------------------------------------------------
    // public getLogPath functions
    //------------------------------------------------------------------------------------------
    
    public static String getLogPath(CustomCodePanelProxy customCodePanelProxy) throws ServiceException
    {
        // defaultDir never ends with file separator
        String defaultDirName = getDefaultDir();
        // Computes the path the log methods write to without creating or touching the file; the
        // three getLogPath overloads differ only in how the FileService is obtained.
        FileService fileService = getFileService(customCodePanelProxy);
        String fullLogFileName = fileService.createFileName(defaultDirName, DEFAULT_LOG_FILE_NAME);
        fullLogFileName = CoreFileUtils.canonizePath(fullLogFileName);
        return fullLogFileName;
    }
    
    public static String getLogPath(InstallerProxy installerProxy) throws ServiceException
    {
        // defaultDir never ends with file separator
        String defaultDirName = getDefaultDir();
        // The proxy is looked up through the ServiceAccess overload of getFileService.
        FileService fileService = getFileService(installerProxy);    
        String fullLogFileName = fileService.createFileName(defaultDirName, DEFAULT_LOG_FILE_NAME);
        fullLogFileName = CoreFileUtils.canonizePath(fullLogFileName);
        return fullLogFileName;
    }
    
    public static String getLogPath(ServiceAccess serviceAccess) throws ServiceException
    {
        // defaultDir never ends with file separator
        String defaultDirName = getDefaultDir();
        FileService fileService = getFileService(serviceAccess);    
        String fullLogFileName = fileService.createFileName(defaultDirName, DEFAULT_LOG_FILE_NAME);
        fullLogFileName = CoreFileUtils.canonizePath(fullLogFileName);
        return fullLogFileName;
    }
    
    //------------------------------------------------------------------------------------------
    // private functions
    //------------------------------------------------------------------------------------------
    
    private static FileService getFileService(CustomCodePanelProxy proxy)
    {
        // Looks up the installer's FileService by its interface class and casts the result.
        return (FileService) proxy.getService(FileService.class);
    }

    private static FileService getFileService(ServiceAccess serviceAccess)
    {
        return (FileService) serviceAccess.getService(FileService.class);
    }

    private static String getDefaultDir()
    {
        // Checks are prefix matches on os.name, e.g. "Windows 10" gives user.home, "SunOS" gives
        // /var/log, and an unlisted name such as "FreeBSD" falls through to /tmp.
        String os = System.getProperty(operatingSystemNameJVMProperty);
        String arch = System.getProperty(operatingSystemArchitectureJVMProperty);
        if (os.startsWith(operatingSystemNameAIX))
        {
            return DEFAULT_LOG_DIR_AIX;
        }
        else if (os.startsWith(operatingSystemNameHPUX))
        {
            return DEFAULT_LOG_DIR_HPUX;
        }
        else if (os.startsWith(operatingSystemNameSUNOS))
        {
            return DEFAULT_LOG_DIR_SOLARIS;
        }
        else if (os.startsWith(operatingSystemNameWINDOWS))
        {
            // On Windows the log goes to the user's home directory rather than a fixed system
            // folder.
            return System.getProperty(operatingSystemUserHome);
        }
        else if (os.startsWith(operatingSystemNameLINUX))
        {
            // Every architecture, including ppc, s390 and any other, ends in /var/log, so the arch
            // checks do not change the result.
            if (arch.startsWith(operatingSystemArchitecturePPC))
            {
                return DEFAULT_LOG_DIR_P_X_Z_LINUX;
            }
            else if (arch.startsWith(operatingSystemArchitectureS390))
            {
                return DEFAULT_LOG_DIR_P_X_Z_LINUX;
            }
            // Linux may be the best guess
            return DEFAULT_LOG_DIR_P_X_Z_LINUX;
        }
        return DEFAULT_LOG_DIR;
    }

}

package com.ibm.db2pm.installer.wizard.actions;

import com.ibm.db2pm.installer.wizard.AbstractWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

import java.io.File;

/**
 *  Defines the action to remove any files that could exist more than once or were possibly
 *  renamed in a previous installation.
 *  
 */
public class FailSafeObjectRemover extends AbstractWizardAction
{
	
	// Old fpesp and ddl files that may exist more than once in prior installations
	private final String []FILESWIN =
	{	"bin\\fpesp.jar",
		"bin\\pereorgV7.ddl",
		"bin\\pereorgV8.ddl",
		"bin\\PE4MP0202.sys",
		"bin\\PE4MPJ020200.SYS",
		"bin\\PE4WG0202.sys",
		"bin\\PE4WGJ020200.SYS",
		"bin\\fpecim328",
		"bin\\fpecim648",
		"bin\\fpesnap328",
		"bin\\fpesnap648",
		"bin\\fpecim328.dll",
		"bin\\fpecim648.dll",
		"bin\\fpesnap328.dll",
		"bin\\fpesnap648.dll"};

	/**
	 * This must hold the same entries as FILESWIN, with Unix separators.
	 */
	private final String []FILESUNIX =
	{	"bin/fpesp.jar",
		"bin/pereorgV7.ddl",
		"bin/pereorgV8.ddl",
		"bin/PE4MP0202.sys",
		"bin/PE4MPJ020200.SYS",
		"bin/PE4WG0202.sys",
		"bin/PE4WGJ020200.SYS",
		"bin/fpecim328",
		"bin/fpecim648",
		"bin/fpesnap328",
		"bin/fpesnap648",
		"bin/fpecim328.dll",
		"bin/fpecim648.dll",
		"bin/fpesnap328.dll",
		"bin/fpesnap648.dll"};

	// Directories to remove
	private final String []DIRECTORIES =
	{	"resources"};

		
	// All Windows dynamic libraries in the bin directory that have a buildlevel suffix
	// are handled seperately by the code.
	
	// These are the base names of the dynamic library names for UNIX platforms. Elements of the
	// base names are followed by an underscore and a buildlevel and in case of Win the dynamic 
	// library suffix.
	private final String []DYNLIBBASENAMESUNIX =
	{	"bin/fpecim328",
		"bin/fpecim648",
		"bin/fpesnap328",
		"bin/fpesnap648"};

	// These are the base names of the dynamic library names for Windows platforms. Elements of the
	// base names are followed by an underscore and a buildlevel and in case of Win the dynamic 
	// library suffix.
	private final String []DYNLIBBASENAMESWIN =
	{	"bin\\fpecim328",
		"bin\\fpecim648",
		"bin\\fpesnap328",
		"bin\\fpesnap648"};

	
	
	private final String REMOVEFILEUNIX = "rm -f";
	private final String REMOVEDIRUNIX = "rm -rf";
	/**
	 * del and rd are cmd built-ins, so they have to be run through "cmd /C".
	 */
	private final String REMOVEFILEWIN = "cmd /C del /Q";
	private final String REMOVEDIRWIN = "cmd /C rd /S /Q";

	/**
	 * A busy Unix object that cannot be deleted is renamed with this suffix, which frees its
	 * original name.
	 */
	private final String BUSYPOSTFIX = "_busy";
	
	// if 1 of the files is locked
	private String renamedHPUX = null;
	/**
	 * This is set when any Unix object had to be renamed. It triggers the BUSY_FILES_UNIX warning
	 * at the end of customExecute.
	 */
	private boolean lockedUnixFiles = false;

	/**
	 * @see com.installshield.wizard.WizardBean#customBuild(com.installshield.wizard.WizardBuilderSupport)
	 */
	public void customBuild(WizardBuilderSupport support)
	{
	}

	public void customExecute(WizardBeanEvent evt) throws ServiceException
	{
		String     installLocation = resolveString("$P(installLocation)");
		String     lastBuildlevel  = resolveString("$V(LAST_BUILDLEVEL)");
		String[]   theinfDynLibNames;
		String[]   currentFiles = null;
		String     dynLibSuffix;
		
		// This is reset on each run. Each renamed path is appended with a leading space.
		renamedHPUX = new String();
		lockedUnixFiles = false;
		

		// Initialize platform separated variables
		if (WINDOWS == currentOS())
		{
			// The suffixing below works on a copy of the field array, so the field keeps its
			// base names. For example, with level "1234", "bin\\fpecim328" becomes
			// "bin\\fpecim328_1234.dll", and on Unix "bin/fpecim328" becomes "bin/fpecim328_1234".
			theinfDynLibNames=DYNLIBBASENAMESWIN;
			currentFiles = FILESWIN;
			dynLibSuffix = ".dll";
		}
		else
		{
			theinfDynLibNames=DYNLIBBASENAMESUNIX;
			currentFiles = FILESUNIX;
			dynLibSuffix = ""; 
		}
		
		// Remove dyn libs from previous versions
		if ( null == lastBuildlevel || lastBuildlevel.equals("0"))
			getInstallService().logEvent("No Buildinfo available");
		else
		{
			// Add buildlevel to .inf element names
			theinfDynLibNames = theinfDynLibNames.clone();
			for (int i = 0; i < theinfDynLibNames.length; i++)
				theinfDynLibNames[i] = theinfDynLibNames[i] + "_" + lastBuildlevel + dynLibSuffix;
				
			// Remove old libs
			this.removeObject(installLocation, theinfDynLibNames);
		}

		// Remove files and directories
		this.removeObject(installLocation, DIRECTORIES);
		// Order of removal: the versioned libraries of the last build first, then the directories,
		// then the fixed file list.
		this.removeObject(installLocation, currentFiles);
		// Renamed busy files only cause a warning, and the installation goes on.
		if (this.lockedUnixFiles)
        {
            String[] messageParams = { renamedHPUX, 
                    getWizard().getWizardLog().getLogOutput() };
            getInstallService().displayWarning("BUSY_FILES_UNIX", messageParams);
        }
	}

	/**
	 * Each name is resolved relative to installLocation, and names that do not exist are skipped
	 * silently. The file service is tried first, then an OS command if the object is still there.
	 * On Windows a surviving object stops the wizard with exit code 1000. On Unix it is renamed
	 * with BUSYPOSTFIX, and the wizard stops only if that rename fails too. Any unexpected error
	 * shows VAR_ERROR and exits with code 1000.
	 */
	private void removeObject(String installLocation, String[] objectNames)
	{
		File currentFile = null;
		String currentFileName = null;
		
		for (int fileCounter = 0; fileCounter < objectNames.length; fileCounter++)
		{
			try
			{
				// The object names already use the separator of the current OS, chosen in
				// customExecute, so they match File.separator.
				currentFileName = installLocation + File.separator + objectNames[fileCounter];
				currentFile = new File(currentFileName);
                if (currentFile.exists())
                {
                    if (currentFile.isDirectory())
                    {
                        try
                        {
                            // Failures of the file service are ignored. The exists check that
                            // follows decides whether to fall back to the OS command.
                            getFileService().deleteDirectory(currentFileName);
                        }
                        catch (Throwable tmpError)
                        {
                        }
                        ;
                        try
                        {
                            if (currentFile.exists())
                            {
                                if (WINDOWS == currentOS())
                                {
                                    // The Windows path is quoted because the command is a single
                                    // string. The Unix calls pass an argument array, so no shell
                                    // quoting is needed.
                                    Runtime.getRuntime().exec(REMOVEDIRWIN + " \"" + currentFileName + "\"").waitFor();
                                }
                                else
                                {
                                    Runtime.getRuntime().exec(new String[] {"rm", "-rf", currentFileName}).waitFor();
                                }
                            }
                        }
                        catch (Throwable tmpError)
                        {
                        }
                        ;
                    }
                    else
                    {
                        try
                        {
                            getFileService().deleteFile(currentFileName);
                        }
                        catch (Throwable tmpError)
                        {
                        }
                        ;
                        try
                        {
                            if (currentFile.exists())
                            {
                                if (WINDOWS == currentOS())
                                {
                                    Runtime.getRuntime().exec(REMOVEFILEWIN + " \"" + currentFileName + "\"").waitFor();
                                }
                                else
                                {
                                    Runtime.getRuntime().exec(new String[] {"rm", "-f", currentFileName}).waitFor();
                                }
                            }
                        }
                        catch (Throwable tmpError)
                        {
                        }
                        ;
                    }
                    // in case of non unix os: exit, in case of unix os continue and rename busy objects
                    if (currentFile.exists() && WINDOWS == currentOS())
                    {
                        // On Windows, an object that survives both delete attempts stops the
                        // installation.
                        getInstallService().logEvent("Error: " + currentFileName + " could not be deleted.");
                        String[] messageParams =
                        {
                          currentFileName + " is busy and could not be deleted",
                           getWizard().getWizardLog().getLogOutput()
                           };
                        getInstallService().displayError("BUSY_FILES_EXIT", messageParams);
                        getWizard().exit(1000);
                    }
                    else if (currentFile.exists())
                    {
                        // The flag is set before the rename is tried. A failed rename ends the
                        // wizard below.
                        this.lockedUnixFiles = true;
                        try
                        {
                            Runtime.getRuntime().exec(new String[] {"mv", currentFileName, currentFileName + this.BUSYPOSTFIX}).waitFor();
                        }
                        catch (Throwable tmpError)
                        {
                        }
                        ;
                        if (currentFile.exists())
                        {
                            getInstallService().logEvent(currentFileName + " was locked and renaming failed.");
                            String[] messageParams =
                            {
                              currentFileName + " is busy and could not be deleted or renamed",
                               getWizard().getWizardLog().getLogOutput()
                               }
                   ;
                            getInstallService().displayError("BUSY_FILES_EXIT", messageParams);
                            getWizard().exit(1000);
                        }
                        else
                        {
                        // collect for ending user information
                            this.renamedHPUX += " " + currentFileName;
                            getInstallService().logEvent(currentFileName + " was renamed to " + currentFileName + this.BUSYPOSTFIX + " because the file/directory was busy");
                        }
                    }
                    else
                    {
                        getInstallService().logEvent(currentFileName + " deleted.");
                    }
                }
			}
			catch (Throwable currentError)
			{
				// If showing the error fails as well, that failure is ignored so the exit is still
				// reached.
				try
				{
					String[] messageParams =
					{	"Fatal Installer Error: " + currentFileName + " handling. " + currentError.toString()};
			
					getInstallService().displayError("VAR_ERROR", messageParams);
				}
				catch (Throwable fatalError)
				{
				}
				getWizard().exit(1000);
			}
		}
		

	}
}

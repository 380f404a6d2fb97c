/*
 * Checks that an existing installation can be overwritten, and ends the wizard with an error if it
 * cannot. customExecute runs slibclean on AIX first. On any system other than Windows it then asks
 * bin/pestatus whether the server is running. Last, it walks the install location recursively and
 * tries to open each file for writing. A file that fails to open blocks the install unless its
 * name matches an exclusion pattern. The currentDirectory and currentFile fields are updated
 * during the walk and used only in log messages.
 */
package com.ibm.db2pm.installer.wizard.actions;

import com.ibm.db2pm.installer.wizard.AbstractWizardAction;
import com.installshield.util.CommandUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.RandomAccessFile;

/**
 *  Defines the wizard action that verifies if some files are locked..
 */
public class FileLockCheck extends AbstractWizardAction
{
	/**
	 * Matched as case-insensitive substrings of a file name, so "libFPECIM328.so" is excluded
	 * through "fpecim". A lock on such a file is logged and does not block the install.
	 */
	private final String []EXCLUSIONPATTERNFORLOCKSCAN =
	{	"fpecim",
		"fpesnap"
	};
	private String currentDirectory = "";
	private String currentFile = "";
	
    /**
     * @see com.installshield.wizard.WizardBean#customBuild(com.installshield.wizard.WizardBuilderSupport)
     */
    public void customBuild(WizardBuilderSupport support)
    {
    }
    
    /**
     * Implements the execution logic of the wizard action.
     * <br>
     * @param evt The wizard bean event indicating that this method is being
     *            called.
     * @throws ServiceException
     */
    public void customExecute(WizardBeanEvent evt) throws ServiceException
    {
		// Initialization
		String installLocation = resolveString("$P(installLocation)");
		
		File currentLocation = new File(installLocation);
		// Step 1: Deactivate all CIM providers
		// Only done on AIX
		try
		{
			// slibclean runs only on AIX. A failure is logged and the checks continue.
			if (AIX == currentOS())
				CommandUtils.executeCommand("slibclean", new String[]{});
		}
		catch (Throwable tmpError)
		{
			getInstallService().logEvent("Error while cleaning up with \"slibclean\" command");
		}
	
		// The server status check is not done on Windows (WINDOWS)
		if ((currentOS() != WINDOWS) && this.serverStarted(installLocation))
		{
			String[] msgParams =  {getWizard().getWizardLog().getLogOutput()};
			getInstallService().displayError("SERVER_ONLINE", msgParams);
			getWizard().exit(1000);
		}
		
		if (!this.checkAllFilesforLock(currentLocation))
		{
			String[] msgParams =  {getWizard().getWizardLog().getLogOutput()};
			getInstallService().displayError("FILE_LOCKED", msgParams);
			getWizard().exit(1000);
		}
    }
		
	/**
	 * Returns true only if no file that needs scanning under currentLocation failed to open;
	 * subdirectories are handled by recursion.
	 */
	private boolean checkAllFilesforLock(File currentLocation)
	{
		File[] fileslist = null;
		RandomAccessFile raf = null;
		boolean allFilesUnlocked = true;
		currentDirectory = currentLocation.getAbsolutePath();
		
		// A missing, non-directory or unreadable location yields true, so nothing beneath it
		// counts as locked.
		if (currentLocation.exists() && currentLocation.isDirectory() && currentLocation.canRead()) 
		{
		    fileslist = currentLocation.listFiles(); 
		    for(int i = 0; i < fileslist.length; i++) 
		    {
		    	// The recursive call is evaluated before allFilesUnlocked, so the walk continues
		    	// after the first lock and every locked file gets logged.
		    	if (fileslist[i].isDirectory())
					allFilesUnlocked = (this.checkAllFilesforLock(fileslist[i]) && allFilesUnlocked);
		    	else
	            {
	        		raf = null;
	        		currentFile = fileslist[i].getName();
	        		currentDirectory = currentLocation.getAbsolutePath();
	        		
	            	try
	            	{
	            		// Any failure to open the file in read-write mode, whatever its cause, is
	            		// treated as a lock.
	            		raf = new RandomAccessFile(fileslist[i],"rw");
	            	}
	            	catch(Throwable error)
	            	{
		        		try
		        		{
		        			if (this.scanNecessary(currentFile))
		        			{
		        				getInstallService().logEvent("The installation cannot proceed because the file " + currentFile + " within directory " + currentDirectory + " is locked."); 
		        				allFilesUnlocked = false;
		        			}
		        			else
		        				getInstallService().logEvent("The installation ignored the lock of file " + currentFile + " within directory " + currentDirectory + " and tries to overwrite it.");
		        		}
		        		catch (Exception ignore)
		        		{
		        		}
	        		}
	            	finally
	            	{
	            		// The probe handle is closed again so the check itself leaves no file held
	            		// open.
	            		if (raf != null)
	            		{
		            		try {raf.close(); }
		            		catch (Throwable error) {}
	            		}
	            	}
				}
		    }
		}
	    return(allFilesUnlocked);
	}

	private boolean scanNecessary(String currentFile)
	{
		boolean result = true;
		
		try
		{
			// Stops at the first pattern that matches, since result is then false.
			for (int i = 0; result && (i < EXCLUSIONPATTERNFORLOCKSCAN.length); i++)
			{
				if (currentFile.toLowerCase().indexOf(EXCLUSIONPATTERNFORLOCKSCAN[i]) != -1)
				{
					result = false;
				}
			}
		}
		catch (Exception ignore)
		{
			getInstallService().logEvent("Error while checking file " + currentFile + " for exclusion on file lock scan: " + ignore.toString());
		}
		return result;
	}


	private boolean serverStarted(String installLocation)
	{
		boolean result = false;
		
		try
		{
			// The server counts as running when pestatus prints the install location. If the
			// command fails, the error is logged and the server is treated as stopped.
			if (CommandUtils.executeCommand(installLocation + "/bin/pestatus", new String[]{}).getStdout().indexOf(installLocation) != -1)
				result = true;
		}
		catch (Throwable tmpError)
		{
			getInstallService().logEvent(tmpError.toString());;
		}
		
		return result;
	}
}

package com.ibm.db2pm.installer.plugin.check;

import com.ibm.db2pm.installer.ExtendedAPIClasses.DSPMAction;
import com.installshield.boot.CoreFileUtils;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Checks that the help system package for the running OS exists in the launch directory and that
 * every path listed in $IA_FILE_LIST$ exists. The result goes to VALIDATION_OK and VALIDATION_MSG.
 */
public class FileAvailabilityChecker extends DSPMAction
{
    public static final String iehsFileAIX = "iehs311aix64.jar";
    public static final String iehsFileHpia = "iehs311hpux.jar";
    public static final String iehsFileSolaris = "iehs311solaris.jar";
    public static final String iehsFilePLinux = "iehs311pLinux.jar";
    public static final String iehsFileZLinux = "iehs311zLinux.jar";
    public static final String iehsFileWindows = "iehs311win.jar";
    public static final String iehsFileXLinux = "iehs311xLinux.jar";
    public static final String IA_FILE_LIST= "$IA_FILE_LIST$";
    /**
     * Stays null when $IA_FILE_LIST$ resolves to an empty string.
     */
    private String ia_file_list = null;

    /** 
     * No install status message is shown for this action. 
     */ 
    @Override
    public String getInstallStatusMessage() {
         return null;
    }
    
    /**
     * Empty method because we return null for uninstallerStatusMessage. This
     * is used for the uninstallation of the product.
     */
    @Override
    public String getUninstallStatusMessage()
    {
        return null; 
    }
    
    /**
     * This method instructs Install Anywhere to execute a custom action during
     * installation.
     */
    @Override
	public void install(InstallerProxy ip) throws InstallException
	{   
    	long startTimestamp = System.currentTimeMillis();
    	
    	logInformation("####################################################################################################"); //$NON-NLS-1$
    	logInformation("Start " + FileAvailabilityChecker.class.getCanonicalName());
    	getVariables();
    	logInformation("----------------------------------------------------------------------------------------------------"); //$NON-NLS-1$
    	
    	logInformation("Reset trigger parameter"); //$NON-NLS-1$
    	// Reset first, so a failure from an earlier run does not remain. Every failing path below
    	// sets VALIDATION_OK back to false.
    	setVariable("VALIDATION_OK", "true"); //$NON-NLS-1$ $NON-NLS-2$
    	setVariable("VALIDATION_MSG", ""); //$NON-NLS-1$ $NON-NLS-2$      
    	
    	String startUPDirectory = substitute("$INSTALLER_LAUNCH_DIR$"); //$NON-NLS-1$
    	logInformation("Set startUPDirectory =" + startUPDirectory); //$NON-NLS-1$
    	
		// On an OS code with no mapping the file name is null, and the concatenation then ends in
		// "null".
		String tmpiehsPath = startUPDirectory + File.separator + getOSSpecificIEHSFile();
		
		logInformation("Set tmpiehsPath =" + tmpiehsPath); //$NON-NLS-1$
    	
    	File tmp_file = new File(tmpiehsPath);
    	if (tmp_file.isFile())
    	{
    		logInformation("OS specific Integrated Eclipse Help System found");            
        									
    		// In this case no entry is checked and VALIDATION_OK stays true.
    		if (null == ia_file_list)
    		{    		
    			// List can be empty so this warning is just for information
    			logWarning("ia_file_list is null or empty. Ensure this is correctly set.");
    		}else
    		{
    			ArrayList<String> fileNotFound = new ArrayList<String>();
    			
    			// Entries are separated by ';'. StringTokenizer skips empty tokens, so "a;;b"
    			// counts 2 entries and ";" counts none.
    			StringTokenizer st = new StringTokenizer(ia_file_list, ";");  //$NON-NLS-1$
    			logInformation("ia_file_list("+ ia_file_list + ") contains "+ st.countTokens() + " Files/Directories");
    			
    			File tmpFile = null;
    			while(st.hasMoreTokens())
    			{
    				// A relative entry is resolved against the installer process's working
    				// directory.
    				tmpFile = new File(st.nextToken());
    				logInformation("Set tmpFile = " + tmpFile.getAbsolutePath()); //$NON-NLS-1$
    				
    				// Existence is enough: a directory satisfies an entry just as a file does.
    				if(tmpFile.exists())
    				{
    					if(tmpFile.isFile())
    						logInformation("File " + CoreFileUtils.canonizePath(tmpFile.getAbsolutePath()) + " found.");
    					else
    						logInformation("Directory " + CoreFileUtils.canonizePath(tmpFile.getAbsolutePath()) + " found.");
    				}else
    				{
    					logError("File/Directory "+ tmpFile.getAbsolutePath()+ " could not be found");
    					fileNotFound.add(tmpFile.getAbsolutePath());
    				}    				
    			}
    			// VALIDATION_OK stays true only when no entry was missing.
    			if (fileNotFound.size()== 0)
    			{
    			    logError("All necessary files found");
    			}else
    			{
    				logError("Some files missing:");
    				setVariable("VALIDATION_OK", "false"); //$NON-NLS-1$ $NON-NLS-2$
    				String strGeneratedFileMsg = getFilesListAsString(fileNotFound);
    				// Only the wording differs between one and several missing entries. The list
    				// itself is the same.
    				if (fileNotFound.size() == 1)
    					setVariable("VALIDATION_MSG", "Please ensure that following file/directory is available: " + strGeneratedFileMsg);
    				else    				
    					setVariable("VALIDATION_MSG", "Please ensure that following files/Directories are available: " + strGeneratedFileMsg);
    			}
    		}
    		logInformation("----------------------------------------------------------------------------------------------------"); //$NON-NLS-1$
    		logInformation("Completed " + FileAvailabilityChecker.class.getCanonicalName() + ". Time: " + (System.currentTimeMillis() - startTimestamp) + "ms."); //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$ $NON-NLS-4$    	
    	}else
    	{
    		logInformation("OS specific Integrated Eclipse Help System not found, cannot contine");
    		setVariable("VALIDATION_OK", "false"); //$NON-NLS-1$ $NON-NLS-2$
    		// The message gets the package file name and the launch directory as its two
    		// arguments.
    		setVariable("VALIDATION_MSG", this.getNLS("agentInstall", "IEHS_FILE_NOT_FOUND", new String[]{tmp_file.getName(), startUPDirectory}));
    	}
	}

	/**
	 * Every entry is followed by ';'. For example, ["/a", "/b"] gives "/a;/b;".
	 */
	private String getFilesListAsString(final ArrayList<String> fileNotFound) 
	{
		String genFileMsg = "";
		Iterator<String> iter = fileNotFound.iterator();
		while (iter.hasNext())
			genFileMsg += iter.next() + ";";
		
		return genFileMsg;
	}

	/**
	 * Loads the list of files/directories to check from $IA_FILE_LIST$.
	 */
	private void getVariables()
	{
		String substiVal = null;
		logInformation("************** Loading income variables ***************"); //$NON-NLS-1$
	
		substiVal = getInstallService().substitute(IA_FILE_LIST);
		logInformation("resolve: " + IA_FILE_LIST + "=" + substiVal); //$NON-NLS-1$ $NON-NLS-2$
			
		// An empty result leaves ia_file_list as null, which install() treats as nothing to check.
		if(substiVal.equals("")) //$NON-NLS-1$
		{
			logInformation(IA_FILE_LIST + " not valid, default value"); //$NON-NLS-1$
			logInformation("Set: " + IA_FILE_LIST + "=" + ia_file_list); //$NON-NLS-1$ $NON-NLS-2$
		}else
		{
			logInformation("resolve: " + IA_FILE_LIST + " validated");
			ia_file_list = substiVal;
			logInformation("Set: " + IA_FILE_LIST + "=" + ia_file_list); //$NON-NLS-1$ $NON-NLS-2$
		}
		
	}
	
	/**
	 * Does nothing.
	 */
	public void uninstall(UninstallerProxy up) throws InstallException 
	{	
	}
	
	/**
	 * Determines which is running OS.
	 * @return File name of the IEHS package. This depends on the running operation
	 * system. In case nor supported operation system also null is return
	 */
	private String getOSSpecificIEHSFile()
	{
		String retStr = null;
		// Codes AIX to WINDOWS each map to one package. Any other code returns null.
		if (WINDOWS == this.currentOS())
		{			/* Windows */
			retStr = iehsFileWindows;
		}else if (AIX == this.currentOS())
		{			/* AIX */
			retStr = iehsFileAIX;
		}else if (LINUX == this.currentOS())
		{			/* Linux */
			retStr = iehsFileXLinux;
		}else if (PLINUX == this.currentOS())
		{			/* Linux on Power PC */
			retStr = iehsFilePLinux;
		}else if (ZLINUX == this.currentOS())
		{			/* Linux on Z */
			retStr = iehsFileZLinux;
		}else if (SUNOS == this.currentOS())
		{			/* Solaris */
			retStr = iehsFileSolaris;			
		}else if (HPUX == this.currentOS())
		{			/* HP-UX */
			retStr = iehsFileHpia;
		}else
		{
			retStr = null;
		}
		return retStr;
	}
}

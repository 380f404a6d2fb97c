/*
 * Deletes the files and directories named in the comma-separated installer variable $DELETELIST$
 * when the product is uninstalled; the install step only logs its start and end. uninstall first
 * calls getVariables to resolve the variable into deleteList, then splits the list and removes
 * each existing entry through the file service, logging the code that comes back. If the variable
 * resolves to an empty string, deleteList keeps its current value, which is null on first use, and
 * nothing is deleted.
 */
package com.ibm.db2pm.installer.plugin.uninstall;

import com.ibm.db2pm.installer.ExtendedAPIClasses.DSPMAction;
import com.installshield.boot.CoreFileUtils;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

/**
 * This class deletes files after installshield uninstaller has finnished. All directories to be deleted are
 * given in $DELETELIST$.
 * 
 */
public class UninstallCleanUp extends DSPMAction {

	/* variables from .var-file */
	public static final String DELETELIST  = "$DELETELIST$";

	/**
	 * Filled only by getVariables; null means there is nothing to delete, and uninstall checks for
	 * that before it splits the list.
	 */
	private String deleteList = null;
	
	/**
	 * @see com.ibm.db2pm.installer.ExtendedAPIClasses.DSPMAction#getInstallStatusMessage()
	 */
	public String getInstallStatusMessage()
	{
		return null;
	}
	
	
	/**
	 * @see com.ibm.db2pm.installer.ExtendedAPIClasses.DSPMAction#getUninstallStatusMessage()
	 */
	public String getUninstallStatusMessage()
	{
		return null;
	}
	

	/**
	 * @see com.ibm.db2pm.installer.ExtendedAPIClasses.DSPMAction#install(com.zerog.ia.api.pub.InstallerProxy)
	 */
	public void install(InstallerProxy ip) throws InstallException 
	{
			/* initialize */
			long start = System.currentTimeMillis();

			logInformation("Start " + UninstallCleanUp.class.getCanonicalName() + " (install)");
			logInformation("----------------------------------------------------------------------------------------------------");

			logInformation("Completed " + UninstallCleanUp.class.getCanonicalName() + ". Time: " + (System.currentTimeMillis() - start) + "ms.");
			return;
	}

	
	/**
	 * Delete the given files in $DELETELIST$
	 *
	 * @see com.ibm.db2pm.installer.ExtendedAPIClasses.DSPMAction#uninstall(com.zerog.ia.api.pub.UninstallerProxy)
	 */
	public void uninstall(UninstallerProxy up) throws InstallException 
	{
		/*
		 * Inizialize 
		 */
		long start = System.currentTimeMillis();
		
		logInformation("####################################################################################################");
		logInformation("Start " + UninstallCleanUp.class.getCanonicalName() + " (uninstall)");
		
		getVariables();

		/* nothing to do ?*/
		if(null == deleteList){
			logInformation("No item to delete");
		}else{
			// Entries are not trimmed, so "a, b" yields " b" with a leading space and the File
			// built from it will likely not exist; the list must be written without spaces after
			// the commas.
			String[] deleteArray = deleteList.split(",");
			Exception resultEx = null;
			int result = -1;
			for(int i=0; i < deleteArray.length; i++){
				try{
					// Reset for every entry so that a missing path, which calls neither delete
					// method, logs -1 in the final else branch instead of the previous entry's
					// result code.
					result = -1;
					File deleteFile = new File(deleteArray[i]);
					logInformation("Delete " + CoreFileUtils.canonizePath(deleteArray[i]));
					if(deleteFile.exists()){
						if(deleteFile.isDirectory()){
							logInformation("Directory mode");
							result = getFileService().deleteDirectory(deleteFile.getAbsolutePath(), false, true);
						}else{
							logInformation("File mode");
							result = getFileService().deleteFile(deleteFile.getAbsolutePath());
						}
					}else{
						logInformation(deleteArray[i] + " does not exist");
					}
					// 1: deleted after reboot, 0: deleted now
					if(1 == result){
						logInformation("File "+deleteFile + " will be deleted after reboot");
					}else if(0 == result){
						logInformation("File "+deleteFile + " deleted succesfully.");
					}else{
						logInformation("Delete action for "+deleteFile + " returned: " + result);
					}
				}catch(Exception e){
					// The exception is caught per entry, so one failing delete is logged and the
					// loop goes on with the remaining entries.
					resultEx = e;
					logInformation(resultEx.toString());
				}
			}
		}
		logInformation("----------------------------------------------------------------------------------------------------");
		logInformation("Completed " + UninstallCleanUp.class.getCanonicalName() + ". Time: " + (System.currentTimeMillis() - start) + "ms.");
		
	}

	/**
	 * Get variables of .var-File and set the vars in this class
	 */
	protected void getVariables () {
		Object resolvedValue = null;
	
		resolvedValue = substitute(DELETELIST);
			logInformation("resolve: " + DELETELIST + "=" + resolvedValue);
		// Only the empty string counts as unset; any other resolved text is taken as the list
		// without further checks.
		if (((String)resolvedValue).equals("")) {
			logInformation(DELETELIST + " not valid, default value");
			logInformation("Set: deleteList=" + deleteList);
		} else {
			logInformation("resolve: " + DELETELIST + " validated");
			deleteList = (String)resolvedValue;
			logInformation("Set: deleteList=" + deleteList);
		}
		return;
	}

}

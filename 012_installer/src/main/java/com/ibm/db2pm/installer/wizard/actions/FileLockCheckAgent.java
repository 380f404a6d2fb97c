package com.ibm.db2pm.installer.wizard.actions;

import com.ibm.db2pm.installer.wizard.AbstractWizardAction;
import com.installshield.util.CommandUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * FileLockCheckAgent class.
 *
 * Scans the folder where the agent is installed. When a file cannot be written,
 * the installation will be stopped.
 */
public class FileLockCheckAgent extends AbstractWizardAction {

	/**
	 * Empty, so scanNecessary always returns true and every lock found is fatal.
	 */
	private final String[] EXCLUSIONPATTERNFORLOCKSCAN = new String[0]; // list of elements to exclude from scan
	private String currentDirectory = "";
	private String currentFile = "";

	public FileLockCheckAgent(){    
	}

	public void customBuild(WizardBuilderSupport support) {
		// nothing to build
	}

	/**
	 * Overrides of AbstractWizardAction
	 * 
	 * Checks the directory. If a file cannot be overwritten the installation will be canceled.
	 */
	public void customExecute(WizardBeanEvent event) throws ServiceException {
		String targetDir = resolveString("$P(installLocation)");
		File targetDirFile = new File(targetDir);
		try{
			// A slibclean failure is only logged, so the lock scan below still runs.
			if (AIX == currentOS()){
				CommandUtils.executeCommand("slibclean",new String[]{});
			}
		}
		catch(Throwable t){
			getInstallService().logEvent("Error while cleaning up with \"slibclean\" command");
		}
		if (!checkAllFilesforLock(targetDirFile)) {
			// The wizard log output is passed to the error so the user sees the per-file lock
			// messages written during the scan.
			getInstallService().displayError("FILE_LOCKED_AGENT", new String[] { getWizard().getWizardLog().getLogOutput() } );
			getWizard().exit(1000);
		}
	}

	/**
	 * Checks the target directory for locked files.
	 * @param targetDir defines the directory to be tested.
	 * @return true when no relevant file is locked, otherwise false
	 */
	private boolean checkAllFilesforLock(File targetDir) {
		boolean noFileLock = true;
		RandomAccessFile randomAccessFile = null;
		currentDirectory = targetDir.getAbsolutePath();
		// A missing, unreadable or non-directory target counts as having no locked files.
		if (targetDir.exists() && targetDir.isDirectory() && targetDir.canRead()) {
			File[] files = targetDir.listFiles();
			for (int index = 0; index < files.length; index++) {
				if (files[index].isDirectory()) { // checking recursive
					// The recursive call comes first so every subdirectory is still scanned and
					// logged after an earlier lock sets the result to false.
					noFileLock = checkAllFilesforLock(files[index]) && noFileLock;
				}
				else {
					randomAccessFile = null;
					currentFile = files[index].getName();
					currentDirectory = targetDir.getAbsolutePath();
					try{
						// Opening in "rw" mode fails on a file that cannot be written. The
						// contents are not changed, and the handle is closed in the finally block.
						randomAccessFile = new RandomAccessFile(files[index], "rw");
					}
					catch(Throwable t) { // in this case, the file is locked
						try{ 
							if (scanNecessary(currentFile)){ // if file lock is relevant
								getInstallService().logEvent( new StringBuffer("The installation cannot proceed because the file ")
								.append(currentFile).append(" within directory ").append(currentDirectory).append(" is locked.").toString());
								noFileLock = false; // fatal error
							}
							else{ // otherwise ignore the error
								getInstallService().logEvent( new StringBuffer("The installation ignored the lock of file ")
								.append(currentFile).append(" within directory ").append(currentDirectory).append(" and tries to overwrite it." ).toString());
							}
						}
						catch(Exception exc){ // logging failures are ignored
						}
					}
					finally{
						if (null != randomAccessFile){ // just a check so we can close it 
							try{
								randomAccessFile.close();
							}
							catch(Throwable t){
							}							
						}
					}
				} // end else
			} // end for
		} // end if
		return noFileLock;
	} // end method


	/**
	 * Checks whether a lock on the given file is relevant.
	 * @param filename name of the locked file
	 * @return false when the name matches an exclusion pattern, otherwise true
	 */
	private boolean scanNecessary(String filename) {
		boolean necessary = true;
		try{
			for(int n = 0; necessary && n < EXCLUSIONPATTERNFORLOCKSCAN.length; n++){
				// The match is a substring test on the lowercased name, so patterns must be
				// lowercase. For example, "log" excludes "Server.LOG".
				if (filename.toLowerCase().indexOf(EXCLUSIONPATTERNFORLOCKSCAN[ n ]) != -1){
					necessary = false;
				}
			}
		}
		catch(Exception e){
			// On error the lock stays relevant.
			getInstallService().logEvent(new StringBuffer("Error while checking file ").append(filename).append(" for exclusion on file lock scan: ").append(e.toString()).toString());
		}
		return necessary;
	}

}

/*
 * Renames a fixed set of executables in the installation's bin directory during install, pairing
 * each source name with the destination name at the same index. install fills the per-platform
 * lists through getVariables, picks the Windows or the other set according to the current OS,
 * checks both lists have equal length and hands them to renameFiles, which logs the outcome of
 * each pair. On non-Windows systems both lists are empty, so nothing is renamed; uninstall does
 * nothing.
 */
package com.ibm.db2pm.installer.plugin.config;

import com.ibm.db2pm.installer.ExtendedAPIClasses.DSPMAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

public class RenameFiles extends DSPMAction {

	private String[] sourceFilesWindows;
	private String[] destinationFilesWindows;
	private String basePathWindows;
	
	private String[] sourceFilesUNIX;
	private String[] destinationFilesUNIX;
	private String basePathUNIX;
	
	/**
	 * Starts with empty lists and no base path; install replaces all six values through
	 * getVariables before any of them is read.
	 */
	public RenameFiles(){
		super();
		sourceFilesWindows = new String[] {};
		destinationFilesWindows = new String[] {};
		basePathWindows = null;
		
		sourceFilesUNIX = new String[] {};
		destinationFilesUNIX = new String[] {};
		basePathUNIX = null;
	}
	
	public String getInstallStatusMessage() {
		return null;
	}

	public String getUninstallStatusMessage() {
		return null;
	}

	public void install(InstallerProxy proxy) throws InstallException {
		final long logInstallationTime = System.currentTimeMillis();
		this.logInformation("####################################################################################################");
		this.logInformation("Start " + RenameFiles.class.getCanonicalName());
		this.logInformation("----------------------------------------------------------------------------------------------------");
		try{
		String rootDir = null;
		String[] baseFiles = null;
		String[] targetFiles = null;
		// Must run before the branch below, since it overwrites the constructor's empty defaults
		// with the real lists and the substituted base paths.
		this.getVariables();
		if( WINDOWS == this.currentOS() ){
			rootDir = this.basePathWindows;
			baseFiles = this.sourceFilesWindows;
			targetFiles = this.destinationFilesWindows;
			// Index i of one list pairs with index i of the other, so unequal lengths would leave
			// a name without a partner; the whole rename is then skipped with only an error
			// logged.
			if( baseFiles.length == targetFiles.length ){
				this.renameFiles(rootDir, baseFiles, targetFiles);
			} else {
				this.logError("Not able to rename files. Inconsistency input variables");
			}
		} else {
			rootDir = this.basePathUNIX;
			baseFiles = this.sourceFilesUNIX;
			targetFiles = this.destinationFilesUNIX;
			if( baseFiles.length == targetFiles.length ){
				this.renameFiles(rootDir, baseFiles, targetFiles);
			} else {
				this.logError("Not able to rename files. Inconsistency input variables");
			}
		}
		} catch ( Exception e ){
			// Exceptions are only logged, so install returns normally and the completion line with
			// the elapsed time is still written.
			this.logException(e);
		}
		this.logInformation("Completed " + RenameFiles.class.getCanonicalName() + ". Time: " + ( System.currentTimeMillis() - logInstallationTime ) + "ms.");
	}
	
	private void getVariables(){
		// Each name starts with a slash because renameFiles appends it directly to the directory
		// path; for example the first entry becomes <bin>/DB2PELauncher64.exe and is renamed to
		// <bin>/DB2PEAgent64.exe.
		this.sourceFilesWindows = new String[] { "/DB2PELauncher64.exe", "/DB2PELauncherW64.exe", "/DB2PELauncher.exe", "/DB2PELauncherW.exe"};
		this.destinationFilesWindows = new String[] { "/DB2PEAgent64.exe", "/DB2PEConfig64.exe", "/DB2PEAgent.exe", "/DB2PEConfig.exe" };
		this.basePathWindows = this.substitute("$USER_INSTALL_DIR$/bin");
		this.sourceFilesUNIX = new String[] {};
		this.destinationFilesUNIX = new String[] {};
		this.basePathUNIX = this.substitute("");
	}
	
	/**
	 * A missing base directory skips every pair, while a missing source file or an exception only
	 * skips that one pair and the loop goes on.
	 */
	private void renameFiles( String basePath, String[] sourceFiles, String[] destinationFiles){
		this.logInformation("Resolve " + basePath + " to " + this.substitute(basePath));
		File pathToFiles = new File(this.substitute(basePath));
		File fileToRename = null;
		File newFileName = null;
		this.logInformation(sourceFiles.length + " files to rename");
		if(pathToFiles.isDirectory()){
			for (int i = 0; i < sourceFiles.length; i++) {
				try {
					fileToRename = new File(pathToFiles.getCanonicalPath() + sourceFiles[i]);
					if (fileToRename.isFile()){
						this.logInformation("Resolve " + destinationFiles[i] + " to " + this.substitute(destinationFiles[i]));
						newFileName = new File(pathToFiles.getCanonicalPath() + this.substitute(destinationFiles[i]));
						this.logInformation("Rename file: " + fileToRename.getCanonicalPath() + " to " + newFileName.getAbsolutePath());
						// renameTo signals failure by returning false rather than throwing, so a
						// failed rename produces only an error line.
						if(fileToRename.renameTo(newFileName)){
							this.logInformation("Renaming was successful");
						} else {
							this.logError("Renaming was not successful");
						}
						// Checked whatever renameTo returned, so this only reports whether a file
						// now exists at the destination path.
						if(newFileName.isFile()){
							this.logInformation("File: " + newFileName.getCanonicalPath() + " validated");
						} else {
							this.logInformation("File: " + newFileName.getAbsolutePath() + " could not be validated");
						}
					} else {
						this.logWarning("Cannot rename file because source file does not exists: " + fileToRename.getAbsoluteFile());
					}
				} catch (Exception e) {
					this.logError("Unexspected behaviour during rename process of file: " + sourceFiles[i]);
					e.printStackTrace();
				}
			}
		} else {
			this.logInformation("Cannot proceed. Directory " + basePath + " does not exist");
		}
	}

	public void uninstall(UninstallerProxy proxy) throws InstallException {
	}
	
}

/*
 * Records facts about the current installation in a properties file during install, and does
 * nothing on uninstall. install first resolves four installer variables into the public fields
 * through getInstallationInformation. It then opens an InstallationInformationProperties in SAVE
 * mode at the resolved file path, puts release, build level, install path, operating system,
 * install time and Java version into it, and writes it out. SAVE mode loads any file already at
 * that path first, so keys from an earlier run that are not set again here stay in the rewritten
 * file.
 */
package com.ibm.db2pm.installer.plugin.config;

import com.ibm.db2pm.installer.ExtendedAPIClasses.DSPMAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

/**
 * Create a log file. Which will provide information from which installation, operating system or other
 * information to determine a reinstall and / or update process.
 */
public class InstallationInformationLogFile extends DSPMAction {
	
	/**
	 * Installer variable references, each resolved by getInstallationInformation into the matching
	 * public field below; IILF_PATH gives the file that install writes.
	 */
	public static final String INSTALL_DIRECTORY = "$INSTALL_DIRECTORY$";
	public static final String INSTALL_RELEASE = "$INSTALL_RELEASE$";
	public static final String INSTALL_LEVEL = "$INSTALL_LEVEL$";
	public static final String IILF_PATH = "$IILF_PATH$";
	
	/*
	 * IA variables
	 */
	public String root_install_directory_value = null;
	public String repository_release_value = null;
	public String repository_level_value = null;
	/**
	 * Remains null until getInstallationInformation runs; install needs it set before it builds
	 * the properties object at this path.
	 */
	public String iilf_Path = null;
	
	@Override
	public String getInstallStatusMessage() {
		return "";
	}

	@Override
	public String getUninstallStatusMessage() {
		return "";
	}

	@Override
	public void install(InstallerProxy installerProxy) throws InstallException {
		// Elapsed time is measured from here and logged at the end whether or not saving
		// succeeded, because failures inside the try block are caught there.
		long startTime = System.currentTimeMillis();
		
		/*
		 * IA pseudo call overhead
		 */
		logInformation("####################################################################################################");
		logInformation("Start "+InstallationInformationLogFile.class.getCanonicalName()+" initialization.");

		// Any exception from resolving variables, creating the properties object or storing it is
		// logged and not rethrown, so the installer carries on without the file.
		try{
    		/*
             * Read installation variables
             */
            getInstallationInformation();
            
            InstallationInformationProperties installationConfiguration = null;
            
            logInformation("Save installation information");
            installationConfiguration = new InstallationInformationProperties(
            		iilf_Path, InstallationInformationProperties.SAVE, this);
            installationConfiguration.setIAProperty("currentRelease", repository_release_value);
            installationConfiguration.setIAProperty("currentBuildLevel", repository_level_value);
            installationConfiguration.setIAProperty("installpath", root_install_directory_value);
            // The operating system is stored as the string form of currentOS(), and installDate as
            // epoch milliseconds rather than a formatted date.
            installationConfiguration.setIAProperty("operatingSystem", String.valueOf(currentOS()));
            installationConfiguration.setIAProperty("installDate", String.valueOf(System.currentTimeMillis()));
            try {
            	// The java.fullversion system property is not defined on every JVM; when it is
            	// absent "N/A" is stored. Any exception here is dropped so that store() still
            	// runs.
            	installationConfiguration.setIAProperty("installJava", System.getProperty("java.fullversion", "N/A"));
			} catch (Exception e) {
				
			}
            
            // store() reports failure through its return value rather than an exception, so both
            // outcomes are logged here.
            if (!installationConfiguration.store()){
            	logInformation("Saving installation information failed");
            }else{
        		logInformation("Successfully saved installation information");
        	}
		}catch(Exception e){
			logException(e);
		}

        logInformation("----------------------------------------------------------------------------------------------------");

		long executionTime = System.currentTimeMillis() - startTime;
		logInformation("Completed "+InstallationInformationLogFile.class.getCanonicalName()+". Time: "+executionTime+"ms.");
	}

	@Override
	public void uninstall(UninstallerProxy installerProxy) throws InstallException {
		/*
		 * Nothing to do on uninstall
		 */
	}
	
	/**
	 * resolve IA variables
	 */
	private void getInstallationInformation(){
		String variable = null;
		
		// Each variable is resolved in two steps: substitute on the reference, then, only if that
		// gave a non-empty string, the install service's substitute again on the result. An empty
		// first result is kept as the empty string.
		variable = substitute(IILF_PATH);
		logInformation("installation level variable: "+variable);
		this.iilf_Path = variable;
		if (!this.iilf_Path.equals("")){
			this.iilf_Path = this.getInstallService().substitute(this.iilf_Path);
			logInformation("iilf path: "+this.iilf_Path);
		}
		
        variable = substitute(INSTALL_DIRECTORY);
		logInformation("Installation directory variable: "+variable);
		this.root_install_directory_value = variable;
		if (!this.root_install_directory_value.equals("")){
			this.root_install_directory_value = this.getInstallService().substitute(this.root_install_directory_value);
			logInformation("installation directory: "+this.root_install_directory_value);
		}
		
        variable = substitute(INSTALL_RELEASE);
		logInformation("release variable: "+variable);
		this.repository_release_value = variable;
		if (!this.repository_release_value.equals("")){
			this.repository_release_value = this.getInstallService().substitute(this.repository_release_value);
			logInformation("release: "+this.repository_release_value);
		}
		
        variable = substitute(INSTALL_LEVEL);
		logInformation("installation level variable: "+variable);
		this.repository_level_value = variable;
		if (!this.repository_level_value.equals("")){
			this.repository_level_value = this.getInstallService().substitute(this.repository_level_value);
			logInformation("installation level: "+this.repository_level_value);
		}
	}
}
